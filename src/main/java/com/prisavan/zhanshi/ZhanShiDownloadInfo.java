/*
 * Database entity for a cached on-demand video: one row of the zhanshi_download table with its
 * title, on-demand id, category, download state, progress, file size and save path, plus two
 * download flags. Only the id column is the key, and equality and hashing use it alone.
 */
package com.prisavan.zhanshi;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 展视点播视频的缓存记录（xUtils 数据库 zhanshivodytk 中的一行）。
 */
@Table(name = "zhanshi_download")
public class ZhanShiDownloadInfo {

    /**
     * Primary key column; until xUtils assigns a value, it stays 0 for every unsaved instance.
     */
    @Column(name = "id", isId = true)
    private long id;
    @Column(name = "label")
    private String label;// 视频标题
    @Column(name = "vodid")
    private String vodid;// 点播id
    @Column(name = "categorylabel")
    private String categorylabel;// 视频分类
    @Column(name = "state")
    private int state;// 下载状态
    @Column(name = "progress")
    private int progress;// 下载进度
    @Column(name = "fileLength")
    private long fileLength;
    @Column(name = "fileSavePath")
    private String fileSavePath;
    /**
     * Stored only; no code here reads or uses this flag.
     */
    @Column(name = "autoResume")
    private boolean autoResume;
    /**
     * Stored only, like autoResume; nothing here acts on it.
     */
    @Column(name = "autoRename")
    private boolean autoRename;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVodid() {
        return vodid;
    }

    public void setVodid(String vodid) {
        this.vodid = vodid;
    }

    public String getCategorylabel() {
        return categorylabel;
    }

    public void setCategorylabel(String categorylabel) {
        this.categorylabel = categorylabel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    /**
     * 同一行数据（同一个数据库id）视为同一条记录。
     */
    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so two unsaved records, both with id 0, are equal even if every
        // other field differs.
        return o instanceof ZhanShiDownloadInfo && ((ZhanShiDownloadInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, which keeps it
        // consistent with equals. Example: id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }
}
