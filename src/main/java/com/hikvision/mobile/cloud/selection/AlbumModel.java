/*
 * Scans the picture directory on a background AsyncTask and builds one ImagesManagerListItem per
 * non-empty subdirectory, each filled with Image entries found in its thumbnails folder.
 * AlbumLoadTask.doInBackground first calls loadAlbum to list and order the directories, then calls
 * loadItemImages for each, which in turn calls collectImages. Every item that gains at least one
 * image is published to callback.onItemLoaded, and callback.onFinished runs at the end. The
 * volatile cancelled flag is checked by all three scanning methods, so another thread can stop a
 * scan early. Empty directories and zero-length or unpaired files are deleted as a side effect of
 * scanning.
 */
package com.hikvision.mobile.cloud.selection;

import android.os.AsyncTask;

import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.bean.Image;
import com.hikvision.mobile.bean.ImagesManagerListItem;
import com.hikvision.mobile.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 获取普通相册文件数据处理
 */
public final class AlbumModel {

    /**
     * 日志标识
     */
    private final String tag = "AlbumModel";
    /**
     * 父目录
     */
    public final String picturePath = FileUtils.getPictureDir(MainApplication.getInstance()).getAbsolutePath();
    /**
     * 是否已取消
     */
    public volatile boolean cancelled = false;
    /**
     * 数据结果
     */
    ArrayList<ImagesManagerListItem> items;
    /**
     * 回调
     */
    public AlbumCallback callback;
    /**
     * 查询任务
     */
    public AlbumLoadTask loadTask;

    /**
     * 构造方法
     */
    public AlbumModel() {
        // The callback must be assigned before loadTask runs, because onProgressUpdate and
        // onPostExecute call it without a null check.
        cancelled = false;
        items = new ArrayList<ImagesManagerListItem>();
        callback = null;
        loadTask = null;
    }

    /**
     * 汇总图片文件（缩略图路径）
     *
     * @param item 相册
     * @param thumbnailsDir 缩略图路径
     * @param day 格式化日期
     * @return 结果数
     */
    private int collectImages(ImagesManagerListItem item,
                              File thumbnailsDir, String day) {
        int count = 0;
        // 获取文件列表
        File[] fileList = thumbnailsDir.listFiles();
        int amount = 0;
        // listFiles returns null when the path is not a readable directory, so amount stays 0 and
        // the loop is skipped.
        if (fileList != null) {
            amount = fileList.length;
        }
        // 遍历文件列表
        File imageParent;
        for (int i = 0; i < amount; i++) {
            if (cancelled) {
                // On cancel, the images gathered so far stay in the item and are left unsorted.
                return count;
            }
            imageParent = fileList[i];
            // 过滤文件
            String imagesThumbnailPath = imageParent.getAbsolutePath().trim();
            // The extension runs from the last dot in the full path to its end, so each file is
            // expected to have one. With no dot, lastIndexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException.
            String extensionName = imagesThumbnailPath.substring(imagesThumbnailPath
                            .lastIndexOf("."), imagesThumbnailPath.length())
                    .trim();
            // 文件类型
            int type = 1;
            // A case-insensitive ".jpg" gives type 1. Otherwise, any extension that ".jpeg" ends
            // with, such as ".jpeg", gives type 3, and everything else keeps the default 1.
            if (extensionName.equalsIgnoreCase(".jpg")) {
                type = 1;
            } else if (".jpeg".endsWith(extensionName)) {
                type = 3;
            }
            // 过滤错误类型
            if (type != 3 && type != 1) {
                continue;
            }
            // 大图路径去掉 thumbnails 目录
            String replace = "/thumbnails/";
            // The full-size path is the thumbnail path with every "/thumbnails/" replaced by "/",
            // e.g. ".../A/thumbnails/x.jpg" becomes ".../A/x.jpg". For type 3, ".jpeg" is then
            // replaced by ".mp4", so ".../A/thumbnails/v.jpeg" maps to ".../A/v.mp4".
            String bigImagesPath = imagesThumbnailPath.replace(
                    replace, "/");
            if (type == 3) {
                bigImagesPath = bigImagesPath.replace(".jpeg",".mp4");
            }
            new StringBuilder()
                    .append(" imagesThumbnailPath = ")
                    .append(imagesThumbnailPath)
                    .append(" bigImagesPath = ").append(bigImagesPath);

            String fileName = imagesThumbnailPath.substring(imagesThumbnailPath.lastIndexOf("/") + 1,
                    imagesThumbnailPath.length());

            // 去掉扩展名作为图片名
            String imageName = null;
            // The display name is the file name up to its last dot, e.g. "x.jpg" gives "x".
            imageName = fileName.substring(0,
                    fileName.lastIndexOf(".")).trim();
            // 获取文件
            File image = new File(bigImagesPath);
            File imageThumbnail = new File(imagesThumbnailPath);
            // 删除空文件
            if (!image.exists() || image.length() <= 0
                    || !imageThumbnail.exists() || imageThumbnail.length() <= 0) {
                // Both halves of a pair are removed when either one is missing or zero-length, so
                // a broken entry is dropped from disk instead of being listed.
                if (image.exists()) {
                    image.delete();
                }
                if (imageThumbnail.exists()) {
                    imageThumbnail.delete();
                }
            } else {
                // 正常文件，添加至相应位置
                Image im = new Image();
                im.setBigImagePath(bigImagesPath);
                im.setName(imageName);
                im.setThumbnailsPath(imagesThumbnailPath);
                im.setType(type);
                im.setDay(day);

                // 添加到结果列表中
                count++;
                new StringBuilder().append("getSameDayImagesList,image:")
                        .append(im.getName()).append(" added.");
                item.getImageList().add(im);
                // The item's date is overwritten with the formatted day for each added image. That
                // day is null when the original date string was not 8 characters long.
                item.setDate(day);
            }
        }

        // An Image instance serves as the Comparator, so the item's whole list is re-sorted on
        // every call, including images added by earlier calls.
        Collections.sort(item.getImageList(), new Image());
        return count;
    }

    /**
     * 加载相册日期及包含数据
     */
    public final class AlbumLoadTask extends AsyncTask<Object, ImagesManagerListItem, Object> {

        @Override
        protected final void onPreExecute() {
        }

        /**
         * cancelled is reset to false at the start, so a cancel set before the background work
         * begins is cleared and does not stop this scan.
         */
        protected final Object doInBackground(Object... datas) {
            // 恢复状态
            cancelled = false;
            // items is the model's own list, so each run empties the results left by the previous
            // one before rebuilding them.
            items.clear();
            // 加载列表
            loadAlbum(picturePath, items);
            // 加载列表中的数据
            for (int i = 0, size = items.size(); i < size; i++) {
                ImagesManagerListItem item = items.get(i);
                // Only items that gained at least one image are published. In onProgressUpdate,
                // items[0] is that single item.
                if (loadItemImages(item)) {
                    publishProgress(item);
                }
            }
            return null;
        }

        protected final void onProgressUpdate(ImagesManagerListItem... items) {
            callback.onItemLoaded(items[0]);
        }

        protected final void onPostExecute(Object result) {
            // onFinished also runs when the scan stopped early through cancelled, because
            // doInBackground then still returns normally.
            super.onPostExecute(null);
            // 调用回调
            callback.onFinished();
        }

    }

    /**
     * 加载相册列表
     *
     * @param picturePath 路径
     * @param items 列表
     */
    private void loadAlbum(String picturePath, ArrayList<ImagesManagerListItem> items) {
        ArrayList<Image> imageList;
        // 相册目录名列表
        ArrayList<String> albums = new ArrayList<String>();
        // 读取目录
        File parentFile = new File(picturePath);
        // When the root is missing or unreadable, albums stays empty and no items are added.
        boolean exists = parentFile.exists();
        if (exists) {
            // 获取目录文件列表
            File[] files = parentFile.listFiles();
            if (files != null) {
                for (int i = 0, amount = files.length; i < amount; i++) {
                    if (cancelled) {
                        return;
                    }
                    File folder = files[i];
                    if (folder != null && folder.isDirectory()) {
                        // 判断文件夹不为空（判断文件夹内为空）
                        File[] existFiles = folder.listFiles();
                        // A subdirectory with no entries is deleted instead of becoming an album.
                        // Plain files at this level are ignored.
                        if (existFiles != null && existFiles.length > 0) {
                            albums.add(folder.getName());
                        } else {
                            // 删除空目录
                            folder.delete();
                        }
                    }
                }
                // 包含目录的名字进行排序
                Collections.sort(albums, String.CASE_INSENSITIVE_ORDER);
            }
        }

        int amount = albums.size();
        // 从有数据开始倒序遍历
        if (amount > 0) {
            // Names are sorted case-insensitively and then added back to front, so the items end
            // up in descending order, e.g. "a", "B", "c" yields items c, B, a.
            for (int i = amount - 1; i >= 0; i--) {
                if (cancelled) {
                    return;
                }
                String name = albums.get(i);
                imageList = new ArrayList<Image>();
                items.add(new ImagesManagerListItem(name, imageList));
            }
        }
    }

    /**
     * 加载相册数据
     *
     * @param item 相册
     */
    private boolean loadItemImages(ImagesManagerListItem item) {
        int sum = 0;
        // 获取日期目录（yyyyMMdd 转换为 yyyy-MM-dd 格式）
        String day = null;
        String date = item.getDate();
        // An 8-character date is split 4-2-2 with hyphens, e.g. "12345678" becomes "1234-56-78".
        // Any other length leaves day null.
        if (date.length() == 8) {
            day = date.subSequence(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }

        // 获取文件目录
        File item_path;
        new StringBuilder().append("mSDcardPicturePath:").append(picturePath);
        // The album directory is found by joining picturePath and the item's date string.
        String path = picturePath + "/" + item.getDate();
        item_path = new File(path);

        // 查询包含的文件列表(只包含子级目录)
        if (item_path.exists()) {
            File[] listFiles = item_path.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                int length = listFiles.length;
                File listItem;

                // 从有数据开始倒序遍历
                for (int i = length - 1; i >= 0; i--) {
                    if (cancelled) {
                        return false;
                    }
                    // 过滤目录
                    listItem = listFiles[i];
                    // Children are visited last to first, and only a non-empty subdirectory named
                    // "thumbnails" in any letter case is scanned.
                    if (listItem.isDirectory()) {
                        if (listItem.getName().equalsIgnoreCase(
                                "thumbnails")) {
                            String itemPath = "";
                            if (listItem.listFiles() != null && listItem.listFiles().length > 0) {
                                itemPath = listItem
                                        .getAbsolutePath();
                                if (itemPath != null) {
                                    sum = collectImages(item, new File(itemPath), day);
                                }
                            }
                        }
                    }
                }
                // With no images collected, the album directory is deleted. File.delete succeeds
                // only on an empty directory, so a directory still holding files survives, and the
                // item is simply not published.
                if (sum == 0) {
                    boolean delete = item_path.delete();
                    new StringBuilder().append("delete list empty path:")
                            .append(path).append(" ").append(delete);
                    return false;
                } else {
                    return true;
                }
            } else if (listFiles != null) {
                // An existing but empty album directory is deleted. A null listing (unreadable
                // path) leaves it in place.
                boolean delete = item_path.delete();
                new StringBuilder().append("delete list empty path:")
                        .append(path).append(" ").append(delete);
            }
        }

        return false;
    }

    /**
     * 加载监听
     */
    public interface AlbumStartListener {
        /**
         * 开始加载
         */
        void onStart();
    }

    /**
     * 数据回调
     */
    public interface AlbumCallback {
        /**
         * 相册加载完
         *
         * @param item 相册
         */
        void onItemLoaded(ImagesManagerListItem item);

        /**
         * 查询结束
         */
        void onFinished();
    }
}
