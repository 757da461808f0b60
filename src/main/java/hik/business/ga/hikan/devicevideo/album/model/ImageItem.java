/*
 * Describes one album entry, a thumbnail plus its full-size picture or video, and carries it
 * between components through Parcel. writeToParcel and the private parcel constructor use the same
 * field order, which ImageBundleStore relies on when it reads a list back. A bare instance also
 * serves as the Comparator that AlbumLoader uses to order a group newest first by the timestamp at
 * the start of each thumbnail file name. getDisplayTime and getIndex derive text and numbers from
 * the name and path strings.
 */
package hik.business.ga.hikan.devicevideo.album.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 相册图集的
 */
public class ImageItem implements Parcelable, Serializable, Comparator
{
    /**
     * The m type of 图片
     */
    public int type = 1;
    
    /**
     * 图片名称
     */
    public String name = "";
    
    /**
     * 小图路径
     */
    public String thumbnailsPath = "";
    
    /**
     * 大图路径
     */
    public String bigImagePath = "";
    
    /**
     * 日期
     */
    public String day = "";
    
    /**
     * Instantiates a new Image.
     */
    public ImageItem()
    {
    }
    
    private ImageItem(Parcel parcel)
    {
        // Reads fields in exactly the order writeToParcel writes them: type, then name,
        // thumbnailsPath, bigImagePath, day.
        type = parcel.readInt();
        name = parcel.readString();
        thumbnailsPath = parcel.readString();
        bigImagePath = parcel.readString();
        day = parcel.readString();
    }
    
    /**
     * Orders newer items first. The first 17 characters of each thumbnail file name must be digits
     * and are compared as numbers; the result is the sign of time2 - time1. If either value cannot
     * be parsed, the method returns 0 and the pair counts as equal.
     */
    private static int compareTime(ImageItem img1, ImageItem img2)
    {
        int ret = 0;
        
        try
        {
        String str1 = null;
        String str2 = null;
        if (null != img1 && null != img1.thumbnailsPath && null != getFileName(img1.thumbnailsPath.trim()))
        {
            // getFileName strips folder and extension, so /a/thumbnails/12345678901234567_x.jpg
            // gives 12345678901234567_x and the timestamp 12345678901234567.
            str1 = getFileName(img1.thumbnailsPath.trim()).substring(0, 17); //截取17位 下的时间
        }
        
        if (null != img2 && null != img2.thumbnailsPath && null != img2.thumbnailsPath.trim())
        {
            str2 = getFileName(img2.thumbnailsPath.trim()).substring(0, 17); //截取17位 下的时间
        }
            
            long time1 = Long.parseLong(str1);
            
            long time2 = Long.parseLong(str2);
            
            // Seventeen characters stay below 10^17 in magnitude, so the difference fits in a
            // long; signum reduces it to -1, 0 or 1 without an int cast that could flip the sign.
            ret = Long.signum(time2 - time1);
            
        }
        catch (NumberFormatException e)
        {
            
            e.printStackTrace();
        }
        catch (Exception e)
        {
            
            e.printStackTrace();
        }
        
        return ret;
    }
    
    private static String getFileName(String pathandname)
    {
        // Example: /a/b/x.jpg gives x; a name with no dot after the last slash makes substring
        // throw, which compareTime turns into 0.
        String filename = pathandname.substring(pathandname.lastIndexOf("/") + 1, pathandname.length());
        return filename.substring(0, filename.lastIndexOf(".")).trim();
    }
    
    /**
     * Gets index.
     * 
     * @return the index
     */
    public final int getIndex()
    {
        String imagePath = thumbnailsPath;
        // An empty thumbnail path falls back to the full-size path; with both empty the result is
        // -1.
        if (null == thumbnailsPath || thumbnailsPath.isEmpty())
        {
            imagePath = bigImagePath;
        }
        
        if (null == imagePath || imagePath.isEmpty())
        {
            return -1;
        }
        
        // The slice keeps the leading slash, so split[1] is the text between the first and second
        // underscore: /x_7_y.jpg gives 7. A name without an underscore, or with a non-numeric part
        // there, throws.
        String filename = imagePath.substring(imagePath.lastIndexOf('/'), imagePath.length());
        
        //获取下划线后面的数字
        String[] split = filename.split("_");
        
        return Integer.valueOf(split[1]);
    }
    
    /**
     * Gets display time.
     * 
     * @return the display time
     */
    public final String getDisplayTime()
    {
        String display = null;
        // Returns null when both paths are empty; otherwise name needs at least 14 characters,
        // read as year, month, day, hour, minute, second: 12345678901234 gives 1234/56/78
        // 90:12:34.
        if ((null != thumbnailsPath && !thumbnailsPath.isEmpty())
            || (null != bigImagePath && !bigImagePath.isEmpty()))
        {
            String year = name.substring(0, 4);
            
            String month = name.substring(4, 6);
            String dayAtCal = name.substring(6, 8);
            String hour = name.substring(8, 10);
            String minute = name.substring(10, 12);
            String sec = name.substring(12, 14);
            
            StringBuilder builder = new StringBuilder();
            builder.append(year).append('/').append(month).append('/').append(dayAtCal).append(' ').
            
                append(hour).append(':').append(minute).append(':').append(sec);
            
            display = builder.toString();
            
        }
        
        return display;
    }
    
    @Override
    public int compare(Object lhs, Object rhs)
    {
        // The casts run outside compareTime's try, so a non-ImageItem argument throws instead of
        // comparing as equal.
        return compareTime((ImageItem)lhs, (ImageItem)rhs);
    }
    
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }
    
    @Override
    public String toString()
    {
        return "Image [mType=" + type + ", mName=" + name + ", mThumbnailsPath=" + thumbnailsPath
            + ", mBigImagePath=" + bigImagePath + ", mDay=" + day + "]";
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(type);
        parcel.writeString(name);
        parcel.writeString(thumbnailsPath);
        parcel.writeString(bigImagePath);
        parcel.writeString(day);
    }
    
    /**
     * Parcel looks up this static field to rebuild items, as readArrayList does in
     * ImageBundleStore.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>()
    {
        
        @Override
        public ImageItem createFromParcel(Parcel parcel)
        {
            return new ImageItem(parcel);
        }
        
        @Override
        public ImageItem[] newArray(int size)
        {
            return new ImageItem[size];
        }
    };
}
