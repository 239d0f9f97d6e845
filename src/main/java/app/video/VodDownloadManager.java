/*
 * Keeps a database table of video download records in step with a downloader that performs the
 * transfers. The constructor loads every stored record into the in-memory downloadInfos list.
 * addDownload inserts a record when none matches and asks the downloader to start it. Each
 * downloader callback reloads the record by vodid, copies the downloader's current status (plus
 * progress or save path) into it, and saves it through updateInfo. It then forwards the event to
 * the one registered listener. startDownload, stopDownloads, deleteDownload and
 * setAutoDownloadNext do nothing until startDownloader has created the downloader.
 */
package app.video;

import android.content.Context;
import android.text.TextUtils;

import com.prisavan.zhanshi.ZhanShiDownloadInfo;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

public class VodDownloadManager implements VodDownLoader.OnDownloadListener {

    /**
     * Created lazily by startDownloader, with this manager registered as its listener.
     */
    public VodDownLoader downloader;

    public static VodDownloadManager instance;

    /**
     * In-memory copy of the table, filled from the database at construction and then kept in
     * insertion order. getAllDownloads hands out this same list.
     */
    private final List<ZhanShiDownloadInfo> downloadInfos = new ArrayList<>();

    private DbManager db;

    public OnDownloadListener onDownloadListener;

    private VodDownloadManager() {
        DbManager.DaoConfig config = new DbManager.DaoConfig().setDbName("zhanshivodytk").setDbVersion(1);
        // A DbException is only logged, so the manager is still built, with downloadInfos left
        // empty if loading failed.
        try {
            db = x.getDb(config);
            List<ZhanShiDownloadInfo> infos = db.selector(ZhanShiDownloadInfo.class).findAll();
            if (infos != null) {
                for (ZhanShiDownloadInfo info : infos) {
                    downloadInfos.add(info);
                }
            }
        } catch (DbException e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    public static VodDownloadManager getInstance() {
        if (instance == null) {
            synchronized (VodDownloadManager.class) {
                if (instance == null) {
                    instance = new VodDownloadManager();
                }
            }
        }
        return instance;
    }

    public void startDownloader(Context context) {
        if (downloader == null) {
            // The downloader is created only once, saving under a folder in the app's files dir.
            // download() with no id still runs on every call, including later ones.
            downloader = VodDownLoader.instance(context, this, context.getFilesDir() + "/ytk/zhanshivodytk/");
        }
        downloader.download();
    }

    public void addDownload(String vid, String label, String categoryLabel, boolean report, long vodFileLength) throws DbException {
        // A record matches only when both label and vodid agree, so the same vid under a different
        // label gets a new row.
        ZhanShiDownloadInfo info = db.selector(ZhanShiDownloadInfo.class).where("label", "=", label).and("vodid", "=", vid).findFirst();
        if (info == null) {
            info = new ZhanShiDownloadInfo();
            info.setAutoRename(false);
            info.setAutoResume(true);
            info.setLabel(label);
            info.setVodid(vid);
            info.setCategorylabel(categoryLabel);
            // A length of zero or less leaves the file length unset on the new record.
            if (vodFileLength > 0) {
                info.setFileLength(vodFileLength);
            }
            // A new record starts in WAIT with no save path; onDLFinish fills in the path later.
            info.setFileSavePath(null);
            info.setState(VodDownLoadStatus.WAIT.getStatus());
            db.saveBindingId(info);
        }
        // contains and indexOf rely on ZhanShiDownloadInfo's equals. A matching entry is replaced
        // at its own index, which keeps the list order; otherwise the record is appended.
        if (downloadInfos.contains(info)) {
            int index = downloadInfos.indexOf(info);
            downloadInfos.remove(info);
            downloadInfos.add(index, info);
        } else {
            downloadInfos.add(info);
        }
        // The result of startDownload is ignored, so without a downloader the record is still
        // saved and listed but no transfer begins.
        startDownload(vid);
    }

    public int startDownload(String vodId) {
        if (downloader != null) {
            return downloader.download(vodId);
        }
        // result when the downloader has not been started
        return 7;
    }

    public void stopDownloads(List<String> vodIds) {
        if (downloader != null) {
            for (int i = 0; i < vodIds.size(); i++) {
                // Each id is stopped in list order; the outcome arrives later through onDLStop.
                downloader.stop(vodIds.get(i));
            }
        }
    }

    public void deleteDownload(String vodId) {
        if (downloader != null) {
            // The downloader deletes its copy first. The record is then found by vodid alone, so
            // only the first matching row is removed from the table and the list.
            downloader.delete(vodId);
            try {
                ZhanShiDownloadInfo info = db.selector(ZhanShiDownloadInfo.class).where("vodid", "=", vodId).findFirst();
                db.delete(info);
                downloadInfos.remove(info);
                updateInfo(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void setDownloadListener(OnDownloadListener listener) {
        this.onDownloadListener = listener;
    }

    @Override
    public void onDLFinish(String vodId, String savePath) {
        try {
            // The stored state is read back from the downloader's list instead of being set to
            // finished. It becomes -2 if the vid is not in that list.
            ZhanShiDownloadInfo info = db.selector(ZhanShiDownloadInfo.class).where("vodid", "=", vodId).findFirst();
            info.setFileSavePath(savePath);
            info.setState(getDownloadStatus(vodId));
            updateInfo(info);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The listener is told even when the database step above failed.
        if (onDownloadListener != null) {
            this.onDownloadListener.onDLFinish(vodId, savePath);
        }

    }

    @Override
    public void onDLPrepare(String vodId) {
        try {
            ZhanShiDownloadInfo info = db.selector(ZhanShiDownloadInfo.class).where("vodid", "=", vodId).findFirst();
            info.setState(getDownloadStatus(vodId));
            updateInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onDownloadListener != null) {
            this.onDownloadListener.onDLPrepare(vodId);
        }

    }

    @Override
    public void onDLPosition(String vodId, int progress) {
        try {
            ZhanShiDownloadInfo info = db.selector(ZhanShiDownloadInfo.class).where("vodid", "=", vodId).findFirst();
            // Progress and status are written together in one update, so each position event costs
            // a query and a full-row write.
            info.setProgress(progress);
            info.setState(getDownloadStatus(vodId));
            updateInfo(info);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (onDownloadListener != null) {
            this.onDownloadListener.onDLPosition(vodId, progress);
        }

    }

    @Override
    public void onDLStart(String vodId) {

        try {
            ZhanShiDownloadInfo info = db.selector(ZhanShiDownloadInfo.class).where("vodid", "=", vodId).findFirst();
            info.setState(getDownloadStatus(vodId));
            updateInfo(info);
        } catch (DbException e) {
            e.printStackTrace();
        }


        if (onDownloadListener != null) {
            this.onDownloadListener.onDLStart(vodId);
        }

    }

    @Override
    public void onDLStop(String vodId) {
        try {
            ZhanShiDownloadInfo info = db.selector(ZhanShiDownloadInfo.class).where("vodid", "=", vodId).findFirst();
            info.setState(getDownloadStatus(vodId));
            updateInfo(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (onDownloadListener != null) {
            this.onDownloadListener.onDLStop(vodId);
        }
    }

    @Override
    public void onDLError(String vodId, int errorCode) {
        // errorCode is only forwarded to the listener; the stored state still comes from
        // getDownloadStatus.
        try {
            ZhanShiDownloadInfo info = db.selector(ZhanShiDownloadInfo.class).where("vodid", "=", vodId).findFirst();
            info.setState(getDownloadStatus(vodId));
            updateInfo(info);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (onDownloadListener != null) {
            this.onDownloadListener.onDLError(vodId, errorCode);
        }
    }

    @Override
    public void onRecordInfo(String vodId, long firstValue, long secondValue, long thirdValue) {

    }

    public List<VodDownLoadEntity> getDownloadList() {
        // The result is null until startDownloader has created the downloader.
        if (downloader == null) {
            return null;
        }
        return downloader.getDownloadList();
    }

    public void setAutoDownloadNext(boolean isAuto) {
        if (downloader != null) {
            downloader.setAutoDownloadNext(isAuto);
        }
    }

    public void updateInfo(ZhanShiDownloadInfo info) throws DbException {
        // Writes the whole row; callers change fields on the loaded object first, which then
        // takes the place of the listed copy of that row.
        db.update(info);
        // A record that is not in the in-memory list is still written to the database, but the
        // list is left unchanged.
        int index = downloadInfos.indexOf(info);
        if (index >= 0) {
            downloadInfos.set(index, info);
        }
    }

    public List<ZhanShiDownloadInfo> getFinishedDownloads() {
        List<ZhanShiDownloadInfo> infos = new ArrayList<>();
        if (downloadInfos != null) {
            for (ZhanShiDownloadInfo info : downloadInfos) {
                // State is compared with FINISH's status code. Any other value, including the -2
                // used for a vid the downloader does not know, counts as unfinished.
                if (info.getState() == VodDownLoadStatus.FINISH.getStatus()) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    public List<ZhanShiDownloadInfo> getAllDownloads() {
        List<ZhanShiDownloadInfo> infos = new ArrayList<>();
        if (downloadInfos != null) {
            // Returns the live list rather than a copy, so callers see later changes and their own
            // edits reach the manager.
            infos = downloadInfos;
        }

        return infos;
    }

    public List<ZhanShiDownloadInfo> getUnfinishedDownloads() {
        List<ZhanShiDownloadInfo> infos = new ArrayList<>();
        if (downloadInfos != null) {
            for (ZhanShiDownloadInfo info : downloadInfos) {
                if (info.getState() != VodDownLoadStatus.FINISH.getStatus()) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }


    public int getDownloadStatus(String vodId) {
        // -2 marks a vid that is absent from the downloader's list. getDownloadList is called
        // again for each bound check and each element read.
        int status = -2;
        for (int i = 0; i < getDownloadList().size(); i++) {
            VodDownLoadEntity entity = getDownloadList().get(i);
            if (TextUtils.equals(vodId, entity.getDownLoadId())) {
                status = entity.getnStatus();
                break;
            }
        }
        return status;
    }
}
