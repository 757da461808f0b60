/*
 * Restores an image selection handed over through a file named "bundle" in the app's files
 * directory. load reads the whole file, deletes it, and unmarshalls the bytes as a Parcel holding
 * an int selection index followed by an ArrayList of Image, so whatever writes the file must use
 * that order. When the file is missing or empty, images becomes an empty list. Before load runs,
 * getImage and isEmpty treat the list as absent.
 */
package com.hikvision.mobile.cloud.selection;

import android.content.Context;
import android.os.Parcel;

import com.hikvision.mobile.bean.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 数据存储对象
 */
public final class ImageBundle {

    /**
     * 图片列表数据
     */
    public ArrayList<Image> images = null;
    /**
     * 当前选中的索引
     */
    public int selectIndex = 0;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造方法
     * @param context 上下文
     */
    public ImageBundle(Context context) {
        this.context = context;
        images = null;
        // -1 marks that nothing is selected until load reads an index from the file. It stays -1
        // when no data is found.
        selectIndex = -1;
    }

    /**
     * 获取图片数据
     * @param index 索引
     * @return 图片，无数据时为 null
     */
    public final Image getImage(int index) {
        // An index outside the loaded list throws IndexOutOfBoundsException from ArrayList.get.
        return images != null ? images.get(index) : null;
    }

    /**
     * 加载数据（读取后删除数据文件）
     */
    public final void load() {
        FileInputStream fis = null;
        ArrayList<Image> imagesList = new ArrayList<Image>();
        File file = null;
        ByteArrayOutputStream baos = null;
        byte[] bundleData = null;
        try {
            file = new File(context.getFilesDir() + "/bundle");
            baos = new ByteArrayOutputStream();
            if (file.exists()) {
                fis = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = fis.read(bytes)) != -1) {
                    baos.write(bytes, 0, len);
                }
                bundleData = baos.toByteArray();
            }
            baos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != baos) {
                    baos.close();
                }
                if (null != fis) {
                    fis.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (null != file) {
                // The file is deleted in finally whether or not reading succeeded, so its data can
                // be loaded only once.
                file.delete();
            }
        }

        if (null != bundleData && bundleData.length > 0) {
            new StringBuilder("getImagesPath bundle data.length:").append(bundleData.length);
            // 解析数据
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bundleData, 0, bundleData.length);
            // The read position is reset to 0 after unmarshall, so the int and the list are read
            // from the start in the order they were written.
            parcel.setDataPosition(0);

            selectIndex = parcel.readInt();
            new StringBuilder("getImagesPath mSelectIndex:").append(selectIndex);

            imagesList = parcel
                    .readArrayList(Image.class.getClassLoader());
            parcel.recycle();
            new StringBuilder("getImagesPathArrayList imagesList.size:")
                    .append(imagesList.size());
        }
        images = imagesList;
    }

    /**
     * 判断是否有数据
     * @return 列表存在且为空时为 true
     */
    public final boolean isEmpty() {
        // Returns false, not true, while images is null, i.e. before load.
        return images != null ? images.isEmpty() : false;
    }
}
