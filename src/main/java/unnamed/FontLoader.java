/*
 * Loads a typeface synchronously for a list of font queries and caches the results by key. On a
 * cache miss it fetches font info and turns the fetch status and per-font codes into one result
 * code. It then builds a typeface either from all families or from the first family only, and
 * caches it on success. Static setup also creates a single-worker executor, a lock object and a
 * pending-request map.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader 
{
    /**
     * Holds at most 16 typefaces, keyed by strings such as those built by buildFontSetKey.
     */
    public static final BoundedCache typefaceCache = new BoundedCache(16);
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object fontLock;
    public static final PendingRequestMap requestLock;

    static 
    {
        // Core size 0, maximum 1 and an unbounded queue mean the pool never has more than one
        // worker, so queued tasks run one at a time. allowCoreThreadTimeOut lets the idle worker
        // exit after 10 seconds.
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(), new FontThreadFactory(0));
        tpe.allowCoreThreadTimeOut(true);
        fontExecutor = tpe;
        fontLock = new Object();
        requestLock = new PendingRequestMap(0);
    }


    /**
     * Joins each query identifier with the resource id, separated by ';'. For example, identifiers
     * "a" and "b" with resource 7 give "a-7;b-7". An empty list gives "".
     */
    public static String buildFontSetKey(int resourceId, List fontIds) 
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < fontIds.size(); i++) 
        {
            FontQuery fontKey = (FontQuery) fontIds.get(i);
            stringBuilder.append(fontKey.identifier);
            stringBuilder.append("-");
            stringBuilder.append(resourceId);
            if (i < fontIds.size() - 1) 
            {
                stringBuilder.append(";");
            }
        }
        return stringBuilder.toString();
    }


    public static FontResult fetchFontSync(String fontKey, Context context, List fontIds, int resourceId) 
    {
        BoundedCache cache = typefaceCache;
        
        // This trace section is closed by the outer finally block, so it ends on every return
        // path, including the early ones.
        TypefaceFactory.beginTrace("getFontSync");
        try 
        {
            int resultCode;
            Typeface cached = (Typeface) cache.get(fontKey);
            if 
            (
                cached != null
            ) 
            {
                return new FontResult(cached);
            } 
            
            else 
            {
                UptunnelStore fetchFonts;
                try 
                {
                    fetchFonts = FontFetcher.fetch(context, fontIds);
                } 
                catch (PackageManager.NameNotFoundException e) 
                {
                    // If the font provider package cannot be found, the result code is -1 and
                    // nothing is cached.
                    return new FontResult(-1);
                }
                
                List familyArray = (List) fetchFonts.store;
                // Status 0 goes on to check each font, status 1 maps to -2 and any other status
                // maps to -3.
                int status = fetchFonts.count;
                
                // Check family status
                if (status == 0) 
                {
                    resultCode = 0;
                    
                    // Only the first family's fonts are checked: a null or empty family gives 1.
                    // Otherwise the first non-zero font code decides the result; a negative code
                    // becomes -3 and a positive one is passed through. For example, codes [0, 2,
                    // -1] give 2.
                    FontEntry[] firstFamily = (FontEntry[]) familyArray.get(0);
                    if (firstFamily != null && firstFamily.length != 0) 
                    {
                        int fontCount = firstFamily.length;
                        int fontIndex = 0;
                        while (fontIndex < fontCount) 
                        {
                            FontEntry font = firstFamily[fontIndex];
                            int statusCode = font.resultCode;
                            if (statusCode != 0) 
                            {
                                if (statusCode < 0) 
                                {
                                    resultCode = -3;
                                    break;
                                } 
                                else 
                                {
                                    resultCode = statusCode;
                                    break;
                                }
                            } 
                            else 
                            {
                                fontIndex++;
                            }
                        }
                    } 
                    else 
                    {
                        resultCode = 1;
                    }
                } 
                else if (status == 1) 
                {
                    resultCode = -2;
                } 
                
                else 
                {
                    resultCode = -3;
                }
                
                // Any non-zero code is returned before a typeface is built, and the failure is not
                // cached.
                if (resultCode != 0) 
                {
                    return new FontResult(resultCode);
                }

                Typeface typeface;
                // Several families are combined only on API 29 and above. Otherwise only the first
                // family is used and the rest are ignored.
                if 
                (
                    familyArray.size() > 1 && 
                    Build.VERSION.SDK_INT >= 29
                ) 
                {
                    TypefaceFactory tc = TypefaceFactories.current;
                    
                    // This nested trace is closed in its own finally block, so the outer
                    // "getFontSync" section stays open until the outer finally runs.
                    TypefaceFactory.beginTrace("TypefaceCompat.createFromFontInfoWithFallback");
                    try 
                    {
                        typeface = TypefaceFactories.current.createFromFamilies(context, resourceId, familyArray);
                    } 
                    finally 
                    {
                        Trace.endSection();
                    }
                } 
                
                else 
                {
                    FontEntry[] firstFamily = (FontEntry[]) familyArray.get(0);
                    TypefaceFactory tc = TypefaceFactories.current;
                    
                    TypefaceFactory.beginTrace("TypefaceCompat.createFromFontInfo");
                    try 
                    {
                        typeface = TypefaceFactories.current.createFromFontEntries(context, firstFamily, resourceId);
                    } 
                    finally 
                    {
                        Trace.endSection();
                    }
                }
                
                // Only a built typeface is cached. A null result returns -3, so the next call with
                // the same key fetches again.
                if (typeface != null) 
                {
                    cache.put(fontKey, typeface);
                    return new FontResult(typeface);
                } 
                
                else 
                {
                    return new FontResult(-3);
                }
            }
            
        } 
        
        finally 
        {
            Trace.endSection();
        }
    }
}
