/*
 * Scans the app's picture folder on a background thread and turns each dated subfolder into an
 * ImageGroup of thumbnail and full-size pairs. getAllChildDir lists the non-empty subfolders,
 * ScanTask.doInBackground builds one group per folder in descending name order, and collectImages
 * fills each group from its thumbnails folder, deleting half-written pairs and empty folders along
 * the way. Each group that ends up with images goes to listener.onGroupLoaded on the UI thread,
 * then listener.onFinished runs, so listener must be set before the task executes. The volatile
 * cancelled flag, read by all three scanning methods, ends the scan early.
 */
package hik.business.ga.hikan.devicevideo.album.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.util.FileUtils;
import hik.business.ga.hikan.devicevideo.album.model.ImageGroup;
import hik.business.ga.hikan.devicevideo.album.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 相册图集读取加载
 */
public final class AlbumLoader
{
    
    /**
     * 扫描参数
     */
    public String rootPath = null;
    
    /**
     * The Tag.
     */
    private final String TAG = "AlbumModel";

    /**
     * 扫描参数
     */
    public volatile boolean cancelled = false;
    
    /**
     * 扫描结果集 ArrayList<ImageGroup>
     */
    ArrayList<ImageGroup> groups = new ArrayList<ImageGroup>();
    
    /**
     * 扫描监听
     */
    public ScanListener listener = null;
    
    /**
     * 扫描任务
     */
    public ScanTask scanTask = null;
    
    /**
     * 扫描完成回调
     */
    public interface OnFinishListener
    {
        
        /**
         * On finished.
         */
        public void onFinished();
    }
    
    /**
     * The interface Scan listener.
     */
    public interface ScanListener
    {
        
        /**
         * On group loaded.
         *
         * @param group the group
         */
        public void onGroupLoaded(ImageGroup group);
        
        /**
         * On finished.
         */
        public void onFinished();
    }
    
    /**
     * 创建相册列表
     */
    public AlbumLoader(Context context)
    {
        // Every group directory is resolved relative to this root, as rootPath + "/" + day.
        // The application context: the activity that builds this in a field initialiser has no base context yet.
        rootPath = FileUtils.getPictureDir(MainApplication.getInstance()).getAbsolutePath();
    }
    
    /**
     * 扫描相册图集后台线程
     */
    public final class ScanTask extends AsyncTask<Void, ImageGroup, Void>
    {

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected void onProgressUpdate(ImageGroup... values)
        {
            // publishProgress is called with a single group each time, so values[0] is the whole
            // update; this runs on the UI thread.
            listener.onGroupLoaded(values[0]);
        }
        
        @Override
        protected Void doInBackground(Void... params)
        {

            // Reset at the start of every run, so a cancel set before the task starts is
            // discarded; only a cancel during the scan takes effect.
            cancelled = false;
            // Drops groups from an earlier run of this loader, since each scan rebuilds the list
            // from disk.
            groups.clear();
            
            //获得保存路径树
            ArrayList<String> list = AlbumLoader.this.getAllChildDir(rootPath);
            ArrayList<ImageItem> imagesArrayList = null;
            int listSize = list.size();
            // getAllChildDir returns names in ascending order, so walking from the end puts the
            // highest names first: folders 01, 02, 03 become groups 03, 02, 01, each starting with
            // an empty image list.
            if (listSize > 0)
            {
                //从大到小添加
                for (int i = listSize - 1; i >= 0; i--)
                {
                    // A cancel here stops adding groups; the second loop still visits the groups
                    // already added but leaves each one at its first file.
                    if (cancelled)
                    {
                        break;
                    }
                    String dirString = list.get(i);
                    //新建保存图片列表
                    imagesArrayList = new ArrayList<ImageItem>();
                    //合并
                    groups.add(new ImageGroup(dirString, imagesArrayList));
                }
            }
            
            //初始化遍历子文件
            String parent;
            int listSize1 = groups.size();
            // Target of the cancel path: continuing here skips the rest of that group's files and
            // also its delete and publish steps.
            nextGroup:
            for (int j = 0; j < listSize1; j++)
            {
                ImageGroup group = groups.get(j);
                boolean isAdded = false;
                String day = group.day;
                String dateStr = null;
                //文件名称为8位日期时格式化
                if (day.length() == 8)
                {
                    // Only an 8-character folder name is reformatted, e.g. 12345678 becomes
                    // 1234-56-78; any other name leaves dateStr null, and collectImages copies
                    // that value into each item's day and into group.day.
                    dateStr = day.subSequence(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8);
                }

                //相册遍历主路径 带日期的
                String mSDcardPicturePath = AlbumLoader.this.rootPath;
                new StringBuilder("mSDcardPicturePath:").append(mSDcardPicturePath);

                // Built from group.day before collectImages overwrites that field with the
                // formatted value.
                parent = mSDcardPicturePath + "/" + group.day;
                File f = new File(parent);
                
                int listSize3;
                int imageCnt = 0;
                if (f.exists())
                {
                    // listFiles returns null if the path is not a directory or cannot be read; the
                    // folder is then left alone and the group is not published.
                    File[] files = f.listFiles();
                    //不为空，列表有图片
                    if (files != null)
                    {
                        listSize3 = files.length;
                        if (listSize3 > 0)
                        {
                            for (int i = listSize3 - 1; i >= 0; i--)
                            {

                                if (cancelled)
                                {
                                    continue nextGroup;
                                }

                                // Only a non-empty subfolder named thumbnails, in any letter case,
                                // is scanned; full-size files in the folder are reached through
                                // their thumbnails.
                                if (files[i].isDirectory()
                                    && files[i].getName().equalsIgnoreCase("thumbnails")
                                    && files[i].listFiles() != null && files[i].listFiles().length > 0)
                                {
                                    //带缩略图的文件夹
                                    String mSDStoreThumbnailsPath = files[i].getAbsolutePath();
                                    if (mSDStoreThumbnailsPath != null)
                                    {
                                        File file = new File(mSDStoreThumbnailsPath);
                                        //扫描出来的图片存到图集里面
                                        int index = collectImages(group, file, dateStr);
                                        // Holds the count returned by collectImages, the number of
                                        // complete pairs it added.
                                        imageCnt = index;
                                    }
                                }
                            }

                            // A folder with entries but no complete pair is deleted; File.delete
                            // removes only an empty directory, so if files remain it returns false
                            // and the folder stays.
                            if (imageCnt == 0)
                            {
                                //没有则删除
                                boolean ret = f.delete();
                                new StringBuilder("delete list empty path:").append(parent).append(" ").append(ret);
                            }
                            else
                            {
                                isAdded = true;
                            }
                        }
                        else
                        {
                            //没有则删除
                            boolean ret = f.delete();
                            new StringBuilder("delete list empty path:").append(parent).append(" ").append(ret);
                        }

                    }
                }
                
                // Only groups with at least one image reach the listener; empty groups stay in
                // groups but are never reported.
                if (isAdded)
                {
                    //更新进度
                    publishProgress(group);
                }
            }
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Runs on the UI thread after the background work returns, including when the
            // cancelled flag ended the scan early.
            listener.onFinished();
        }
    }
    
    /**
     * @description 扫描相册目录树
     *
     * @param path the path 根文件夹路径
     * @return the all child dir  列表文件树
     */
    private ArrayList<String> getAllChildDir(String path)
    {
        
        //日期列表
        ArrayList<String> list = new ArrayList<String>();
        File f = new File(path);
        // A missing root yields an empty list, so the scan finds no groups.
        if (f.exists())
        {
            File[] files = f.listFiles();
            //不为空，列表有图片
            if (files != null)
            {
                int listSize = files.length;
                for (int i = 0; i < listSize; i++)
                {

                    // A cancel ends the listing early; the names gathered so far are still sorted
                    // and returned.
                    if (cancelled)
                    {
                        break;
                    }
                    // Plain files in the root are ignored; a subfolder counts only if it has at
                    // least one entry, and an empty one is deleted here so it never becomes a
                    // group.
                    if (files[i] != null && files[i].isDirectory())
                    {

                        File[] files1 = files[i].listFiles();

                        if (files1 != null && files1.length > 0)
                        {
                            list.add(files[i].getName());
                        }
                        else
                        {
                            files[i].delete();
                        }

                    }

                }
                //按名称不区分大小写排序
                Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
            }
        }
        return list;
        
    }
    
    /**
     * Gets all image list.
     *
     * @param group the image group
     * @param file the file
     * @param day 日期 横向一行存在同样的日期
     * @return the all image list
     */
    private int collectImages(ImageGroup group, File file, String day)
    {
        int imageCnt = 0;

        //缩略图路径列表
        File[] files = file.listFiles();
        // A null listing from an unreadable folder is treated as empty, so the method returns 0.
        int filesLength = files != null ? files.length : 0;
        for (int n = 0; n < filesLength; n++)
        {
            if (cancelled)
            {
                // On cancel, returns the count so far and leaves the group unsorted.
                return imageCnt;
            }

            String imagesThumbnailPath = files[n].getAbsolutePath().trim();
            String suffix = imagesThumbnailPath.substring(imagesThumbnailPath.lastIndexOf("."),
                imagesThumbnailPath.length()).trim();
            int fileType = 1;
            if (!suffix.equalsIgnoreCase(".jpg") && ".jpeg".endsWith(suffix))
            {
                fileType = 3;
            }

            if (fileType != 3 && fileType != 1)
            {
                continue;
            }

            //大图路径
            String bigImagesPath = imagesThumbnailPath.replace("/thumbnails/", "/");
            // For type 3 the full-size file is the video with the same base name, so
            // thumbnails/x.jpeg maps to x.mp4 beside the thumbnails folder.
            if (fileType == 3)
            {
                bigImagesPath = bigImagesPath.replace(".jpeg", ".mp4");
            }
            new StringBuilder(" imagesThumbnailPath = ").append(imagesThumbnailPath).append(" bigImagesPath = ")
                .append(bigImagesPath);

            int index = imagesThumbnailPath.lastIndexOf("/") + 1;
            String filename = imagesThumbnailPath.substring(index, imagesThumbnailPath.length());
            // Base name without extension, e.g. x from x.jpg; ImageItem.getDisplayTime reads its
            // first 14 characters.
            String fileNamePure = filename.substring(0, filename.lastIndexOf(".")).trim();
            //判断文件是否完整，如果不完整的话，就删除掉
            File bigFiles = new File(bigImagesPath);
            File smallFiles = new File(imagesThumbnailPath);
            // A pair is kept only if both files exist and are non-empty; otherwise whichever file
            // exists is deleted and the entry is not counted, so later scans no longer see it.
            if (!bigFiles.exists() || bigFiles.length() <= 0 || !smallFiles.exists() || smallFiles.length() <= 0)
            {
                if (bigFiles.exists())
                {
                    bigFiles.delete();
                }
                if (smallFiles.exists())
                {
                    smallFiles.delete();
                }
                continue;
            }

            ImageItem image = new ImageItem();
            image.bigImagePath = bigImagesPath;
            image.name = fileNamePure;
            image.thumbnailsPath = imagesThumbnailPath;
            image.type = fileType;
            image.day = day;

            imageCnt++;
            new StringBuilder("getSameDayImagesList,image:").append(image.name).append(" added.");
            group.images.add(image);
            // Replaces the folder name in group.day with the formatted date, or with null when the
            // folder name was not 8 characters.
            group.day = day;
        }
        // 按照图集中时间先后对其进行重新排列
        Collections.sort(group.images, new ImageItem());

        // Counts only the items added by this call, not the total size of group.images.
        return imageCnt;
    }
}
