/*
 * Gathers the parts of a notification action. These are an optional icon made from a resource id,
 * a title passed through NotificationTexts.limitLength, the pending intent and a fresh extras
 * bundle. It also sets semantic-action and generated-replies flags. The constructor copies the
 * icon's resource id into iconResId only when the icon's type resolves to 2.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public final class NotificationActionBuilder 
{
    public IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final boolean semanticAction;
    public int iconResId;
    public boolean allowGeneratedReplies;


    public NotificationActionBuilder(int iconResId, CharSequence title, PendingIntent intent) 
    {
        // A resource id of 0 means no icon, so icon stays null and iconResId stays 0.
        IconCompat icon = iconResId == 0 ? 
            (IconCompat) null : IconCompat.a(iconResId);
        Bundle extras = new Bundle();
        this.allowGeneratedReplies = true;
        this.icon = icon;
        if (icon != null) 
        {
            int type = icon.mType;
            // Resolve an unknown type from the wrapped platform icon
            if (type == -1) 
            {
                Object platformIcon = icon.mObj1;
                // On API 28 and above the type comes from PlatformIcons.getType. Older versions
                // call getType by reflection, and any reflection failure is logged and leaves the
                // type at -1.
                if (Build.VERSION.SDK_INT >= 28) 
                {
                    type = PlatformIcons.getType(platformIcon);
                } 
                else 
                {
                    try 
                    {
                        type = (Integer) platformIcon.getClass().getMethod("getType", null).invoke(platformIcon, null);
                    } 
                    catch (IllegalAccessException e) 
                    {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                        type = -1;
                    } 
                    catch (InvocationTargetException e) 
                    {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                        type = -1;
                    } 
                    catch (NoSuchMethodException e) 
                    {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                        type = -1;
                    }
                }
            }
            // Only type 2 gives a resource id. Any other type, including an unresolved -1, leaves
            // iconResId at 0.
            if (type == 2) 
            {
                this.iconResId = icon.getResId();
            }
        }
        this.title = NotificationTexts.limitLength(title);
        this.actionIntent = intent;
        this.extras = extras;
        this.semanticAction = true;
        this.allowGeneratedReplies = true;
    }
}
