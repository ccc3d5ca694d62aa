/*
 * Accepts files named after one native library, but only when NativeLibraryChecker.isUsable also
 * accepts the file name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class SoLibraryFilter implements FilenameFilter 
{
    public final String libraryName;


    public SoLibraryFilter(String val) 
    {
        this.libraryName = val;
    }


    @Override
    public final boolean accept(File dir, String name) 
    {
        // With "foo", the filter accepts "libfoo.so" and "libfoo.so.1". With "libfoo", the first
        // test looks for "liblibfoo.so", but the second branch accepts "libfoo.so" because the
        // name already starts with "lib".
        String library = this.libraryName;
        return 
        (
            (
                name.startsWith("lib" + library + ".so") ||
                (
                    name.startsWith(library.concat(".so")) && 
                    library.startsWith("lib")
                )
            )
            && 
            NativeLibraryChecker.isUsable(name)
        );
    }
}
