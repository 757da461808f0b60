/*
 * Restores a list of ImageItem and a selected index passed over through a file named bundle in the
 * app's files directory. loadFromBundle reads the whole file, deletes it, and unparcels an int
 * followed by a list. Until it runs, images is null, so getImage returns null and isEmpty returns
 * false. Because the file is deleted on every load, a second load finds nothing and leaves an
 * empty list.
 */
package hik.business.ga.hikan.devicevideo.album.loader;

import android.content.Context;
import android.os.Parcel;

import hik.business.ga.hikan.devicevideo.album.model.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public final class ImageBundleStore
{
    private Context context;
    
    public ArrayList<ImageItem> images = null;
    
    public int selectIndex = 0;
    
    public ImageBundleStore(Context context)
    {
        images = null;
        // -1 marks no selection until loadFromBundle reads one; it replaces the field's initial 0.
        selectIndex = -1;
        this.context = context;
    }
    
    /**
     * Gets an image.
     * 
     * @param index index of Image
     * @return the Image at the index
     */
    public ImageItem getImage(int index)
    {
        if (images != null)
        {
            // index is not range-checked here; an out-of-range value throws from ArrayList.get.
            return images.get(index);
        }
        
        return null;
        
    }
    
    public void loadFromBundle()
    {
        //从本地文件中读出来bundle数据  
        byte[] bundleData = null;
        //读出字符数据放入到ArrayList里面   
        ArrayList<ImageItem> imagesArrayList = new ArrayList<ImageItem>();
        File f = null;
        ByteArrayOutputStream os = null;
        FileInputStream in = null;
        try
        {
            f = new File(context.getFilesDir() + "/bundle");
            
            os = new ByteArrayOutputStream();
            
            // A missing file leaves bundleData null, so images becomes an empty list and
            // selectIndex keeps its current value.
            if (null != f && f.exists())
            {
                in = new FileInputStream(f);
                
                int o;
                byte[] buf = new byte[1024];
                while ((o = in.read(buf)) != -1)
                {
                    os.write(buf, 0, o);
                }
                bundleData = os.toByteArray();
                
            }
            
            if (null != os)
            {
                os.flush();
            }
        }
        catch (Exception e)
        {
            
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (null != os)
                {
                    os.close();
                }
                if (null != in)
                {
                    in.close();
                }
            }
            catch (Exception e)
            {
                
                e.printStackTrace();
            }
            
            if (f != null)
            {
                // Deleted whether the read worked or failed, which makes the file a one-time
                // handoff.
                f.delete();
            }
        }
        
        if (null != bundleData && bundleData.length > 0)
        {
            new StringBuilder("getImagesPath bundle data.length:").append(bundleData.length);
            Parcel bundleParcel = Parcel.obtain();
            bundleParcel.unmarshall(bundleData, 0, bundleData.length);
            // unmarshall leaves the read position at the end of the data, so it must be rewound
            // before reading.
            bundleParcel.setDataPosition(0);
            // Read order must match the write order: the selected index first, then the list.
            selectIndex = bundleParcel.readInt();
            new StringBuilder("getImagesPath mSelectIndex:").append(selectIndex);
            // The ImageItem class loader lets the parcel find ImageItem.CREATOR to rebuild each
            // element.
            imagesArrayList = bundleParcel.readArrayList(ImageItem.class.getClassLoader());
            bundleParcel.recycle();
            new StringBuilder("getImagesPathArrayList imagesList.size:").append(imagesArrayList.size());
        }
        
        images = imagesArrayList;
    }
    
    public boolean isEmpty()
    {
        // Null means not loaded yet and reports false; after a load, an empty list reports true.
        return (images != null) ? images.isEmpty() : false;
    }
}
