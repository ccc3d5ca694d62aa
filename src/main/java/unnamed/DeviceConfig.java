/*
 * Groups several unrelated helpers. It opens a shared preference store once, reads the device
 * manufacturer and recursively copies an asset path onto the filesystem. Its policy getters read
 * the current ScanConfig from xg2.current and fall back to fixed defaults when none is set. A pair
 * of motion methods jump straight from the initial value to the target, and toString formats kind
 * 3 as a creation-extras key.
 */
package unnamed;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.jvm.internal.Reflection;
import kotlin.text.CharsKt;

public class DeviceConfig implements TunnelListener, LocationPolicy 
{
    public final int kind;
    /**
     * Starts null and is filled in by the first getPreferenceStore call; later calls reuse it.
     */
    public static PrefsStore preferenceStore;
    public static String manufacturerName = "unknow";


    public DeviceConfig(int kind) 
    {
        this.kind = kind;
    }


    /**
     * Opens the "sp_common" store on the first call and returns that same instance on every later
     * call.
     */
    public static PrefsStore getPreferenceStore() 
    {
        if (preferenceStore == null) 
        {
            AppComponents.shared.getClass();
            preferenceStore = PrefsFactory.open("sp_common");
        }
        return preferenceStore;
    }


    public static String getManufacturer() 
    {
        String manufacturer = Build.MANUFACTURER;
        // A missing platform value becomes an empty string, so callers never see null.
        return (manufacturer == null) ? "" : manufacturer;
    }


    /**
     * Copies one asset, or a whole asset folder, to targetPath. If the path lists children, the
     * target directory is created and each child is copied by recursion. If it lists none, it is
     * copied as a single file. Empty arguments, an unreadable asset and any exception all give
     * false.
     */
    public static boolean copyAssetTree(String assetPath, String targetPath) 
    {
        try 
        {
            if 
            (
                StringUtils.isEmpty(assetPath) || 
                StringUtils.isEmpty(targetPath)
            ) 
            {
                return false;
            }
            // A file asset lists no children, so a null or empty listing sends control to the
            // single-file branch.
            String[] assetList = LocationSource.appContext.getAssets().list(assetPath);
            String separator = File.separator;
            if 
            (
                assetList == null || 
                assetList.length <= 0
            ) 
            {
                InputStream stream = LocationSource.appContext.getAssets().open(assetPath);
                if (stream == null) 
                {
                    return false;
                }
                // A stream that reports no available bytes counts as failure, so a zero-length
                // asset returns false and writes nothing.
                if 
                (
                    stream.available() <= 0
                ) 
                {
                    return false;
                }
                File targetFile = new File(targetPath);
                if 
                (
                    targetFile.exists()
                ) 
                {
                    // Any existing file at the target is removed before the new copy is written.
                    targetFile.delete();
                }
                CellIdentityReflection.copyStream(stream, new FileOutputStream(targetFile));
                return true;
            }
            
            File targetDirectory = new File(targetPath);
            if 
            (
                targetDirectory.exists() || 
                targetDirectory.mkdirs()
            ) 
            {
                int i = 0;
                while (i < assetList.length) 
                {
                    // The results of the recursive calls are ignored, so a folder returns true
                    // once its directory exists, even if some child failed to copy.
                    copyAssetTree
                    (
                        assetPath + separator + assetList[i], 
                        targetPath + separator + assetList[i]
                    );
                    i++;
                }
                return true;
            }
        } 
        
        catch (Exception ex) 
        {
            // Copy failures are reported as false
        }
        return false;
    }


    @Override
    public boolean isEnabled() 
    {
        // xg2.current is read once into a local, so the null check and the field read use the same
        // object. With no config the defaults are: enabled true, delay 0, retry limit 6, batch
        // size 10, distance 1000, interval 5 and capacity 100.
        ScanConfig config = xg2.current;
        return (config != null) ? 
            config.enabled : true;
    }


    @Override
    public long getStartDelay() 
    {
        ScanConfig config = xg2.current;
        return (config != null) ? 
            config.startDelay : 0L;
    }


    @Override
    public boolean isStrict() 
    {
        ScanConfig config = xg2.current;
        return (config != null) ? 
            config.strict : false;
    }


    @Override
    public int getRetryLimit() 
    {
        ScanConfig config = xg2.current;
        return (config != null) ? 
            config.retryLimit : 6;
    }


    @Override
    public int getBatchSize() 
    {
        ScanConfig config = xg2.current;
        return (config != null) ? 
            config.batchSize : 10;
    }


    @Override
    public boolean isVerbose() 
    {
        ScanConfig config = xg2.current;
        return (config != null) ? 
            config.verbose : false;
    }


    public boolean isSensitiveTextPresent(CharSequence val) 
    {
        return false;
    }


    @Override
    public boolean isPersistent() 
    {
        ScanConfig config = xg2.current;
        return (config != null) ? 
            config.persistent : false;
    }


    @Override
    public float getDistanceThreshold()
    {
        ScanConfig config = xg2.current;
        // The int default 1000 is widened to 1000.0f for the float return type.
        return (config != null) ? 
            config.distanceThreshold : 1000;
    }


    @Override
    public int getMinCount() 
    {
        return 0;
    }


    @Override
    public int getInterval() 
    {
        ScanConfig config = xg2.current;
        return (config != null) ? 
            config.interval : 5;
    }


    @Override
    public int getCapacity() 
    {
        ScanConfig config = xg2.current;
        return (config != null) ? 
            config.capacity : 100;
    }


    @Override
    public int getPriority() 
    {
        return 0;
    }


    @Override
    public String toString() 
    {
        // For kind 3 the hash is printed in base 16. For example, a hash of 255 gives
        // "CreationExtras.Key@ff<String>". Every other kind uses Object.toString.
        switch (this.kind) 
        {
            // Kind 3 acts as a creation-extras key
            case 3:
            {
                String s = Integer.toString(hashCode(), CharsKt.checkRadix(16));
                s.getClass();
                return "CreationExtras.Key@" + s + "<"
                        + Reflection.getOrCreateKotlinClass(String.class).getSimpleName() + ">";
            }
            default:
                return super.toString();
        }
    }


    @Override
    public MotionVector velocityAt(long playTime, MotionVector initialValue, MotionVector targetValue, MotionVector initialVelocity) 
    {
        // The velocity stays the initial velocity for every play time.
        return initialVelocity;
    }


    @Override
    public MotionVector valueAt(long playTime, MotionVector initialValue, MotionVector targetValue, MotionVector initialVelocity) 
    {
        // Before time 0 the initial value holds; from time 0 on the target is returned at once, so
        // there is no interpolation.
        if (playTime < 0L) 
        {
            return initialValue;
        }
        return targetValue;
    }
}
