/*
 * Loads a city grid file of at least four text lines into a CellState and publishes it through
 * ViewTransitionHelper.geoConfig. Line one is a positive level and line two a key. Line three is a
 * count and a version separated by a comma. Line four is an encoded block whose bytes are read as
 * 4-byte cell ids. Any failed check leaves the published state untouched, and exceptions are
 * logged rather than thrown.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public final class CityGridLoader extends BaseFenceManager  {
    @Override
    public final String getCacheDirName() {
        // The cache directory is HotAreaConfig.uploadUrl followed by the platform separator and
        // v1.
        return Codec.buildString(new StringBuilder().append(HotAreaConfig.uploadUrl), File.separator, "v1");
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void loadFromFile(File file) {
        if (file != null) {
            if(file.exists()) {
                try {
                    ArrayList dataLines = FileUtils.readLines(file);
                    // With fewer than four lines the file is incomplete, so nothing is loaded.
                    if (dataLines.size() < 4) {
                        return;
                    } else {
                        CellState geoConfig;

                        // A non-numeric first line throws NumberFormatException, which the catch
                        // below logs.
                        int level = Integer.parseInt((String) dataLines.get(0));
                        String key = (String) dataLines.get(1);
                        String sizes = (String) dataLines.get(2);
                        String dataStr = (String) dataLines.get(3);
                        if (level > 0
                                && !StringUtils.isEmpty(key)
                                && !StringUtils.isEmpty(sizes)
                                && !StringUtils.isEmpty(dataStr)) {

                            String[] sizeArray = sizes.split(",");
                            // Exactly two comma-separated numbers are required; for example 120,3
                            // gives count 120 and version 3.
                            if (sizeArray.length == 2) {
                                int count = Integer.parseInt(sizeArray[0]);
                                int version = Integer.parseInt(sizeArray[1]);
                                byte[] decodedBytes = CompositionLocals.decode(dataStr.getBytes(), 0);
                                // Trailing bytes beyond a multiple of four are ignored; for
                                // example 10 decoded bytes give 2 ids.
                                int chunkCount = decodedBytes.length / 4;

                                // Each cell id is a big-endian 4-byte integer
                                HashSet cellIds = new HashSet(chunkCount);
                                for (int i = 0; i < chunkCount; i++) {
                                    int offset = i * 4;
                                    // Bytes 01 00 00 02 give 16777218; the 255 masks stop sign
                                    // extension of negative bytes from corrupting the higher bits.
                                    cellIds.add(decodedBytes[offset + 3] & 255 | ((decodedBytes[offset] & 255) << 24 | (decodedBytes[offset + 1] & 255) << 16 | (decodedBytes[offset + 2] & 255) << 8));
                                }

                                // Duplicate ids collapse in the set, and an empty set publishes
                                // nothing.
                                if (cellIds.size() == 0) {
                                    return;
                                } else {
                                    geoConfig = new CellState();
                                    geoConfig.key = key;
                                    geoConfig.level = level;
                                    geoConfig.count = count;
                                    geoConfig.version = version;
                                    geoConfig.cellIds = cellIds;
                                    // The shared config is replaced only after every check has
                                    // passed.
                                    ViewTransitionHelper.geoConfig = geoConfig;
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } catch (Exception e) {
                    Logger2.logThrowable("CityGridDataDecode", e);
                }
            }
        }
    }

    public CityGridLoader(String name, int level, ControllerHost host) {
        super(name, level, host);
    }
}
