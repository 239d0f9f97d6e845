/*
 * Groups downloaded items under one title, keeping separate lists for video, PDF and two other
 * courseware download types. Every list starts empty, each constructor replaces at most one of
 * them, and the getters hand out the held lists themselves.
 */
package com.prisavan.bean;

import com.prisavan.baijiayun.BaijiayunDownloadInfo;
import com.prisavan.offline.DownloadPDFInfo;
import com.prisavan.offline.DownloadVideoInfo;
import com.prisavan.zhanshi.ZhanShiDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class PdfAndMovieData {
	/**
	 * 标题
	 */
	private String title;
	
	public PdfAndMovieData(String title) {
		super();
		this.title = title;
	}

	/**
	 * Field initializers run after super() and before the rest of the body, so pdfList first gets
	 * an empty list and is then replaced by the argument; passing null leaves pdfList null while
	 * the other lists stay empty.
	 */
	public PdfAndMovieData(String title, String noChapterDate,
			ArrayList<DownloadPDFInfo> pdfList) {
		super();
		this.title = title;
		this.pdfList = pdfList;
	}

	/**
	 * In the same order, the given list replaces the initial empty videoList, and the PDF and
	 * other courseware lists stay empty.
	 */
	public PdfAndMovieData(String title, ArrayList<DownloadVideoInfo> videoList) {
		super();
		this.title = title;
		this.videoList = videoList;
	}

	/** 视频下载*/
	private ArrayList<DownloadVideoInfo>videoList=new ArrayList<DownloadVideoInfo>();

	/** pdf下载*/
	private ArrayList<DownloadPDFInfo>pdfList=new ArrayList<DownloadPDFInfo>();
	/** 展视课件的下载*/
	private ArrayList<ZhanShiDownloadInfo>ZhanShiVideoList=new ArrayList<ZhanShiDownloadInfo>();


	/** 百家云课件的下载*/
	private ArrayList<BaijiayunDownloadInfo>BaiJiaYunVideoList=new ArrayList<BaijiayunDownloadInfo>();


	public ArrayList<BaijiayunDownloadInfo> getBaiJiaYunVideoList() {
		return BaiJiaYunVideoList;
	}

	public void setBaiJiaYunVideoList(ArrayList<BaijiayunDownloadInfo> baiJiaYunVideoList) {
		BaiJiaYunVideoList = baiJiaYunVideoList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<ZhanShiDownloadInfo> getZhanShiVideoList() {
		return ZhanShiVideoList;
	}

	public void setZhanShiVideoList(ArrayList<ZhanShiDownloadInfo> zhanShiVideoList) {
		ZhanShiVideoList = zhanShiVideoList;
	}

	/**
	 * Returns the held list itself typed as List, so adding to it changes this object's contents.
	 */
	public List<DownloadVideoInfo> getVideoList() {
		return videoList;
	}

	public void setVideoList(ArrayList<DownloadVideoInfo> videoList) {
		this.videoList = videoList;
	}

	public List<DownloadPDFInfo> getPdfList() {
		return pdfList;
	}

	public void setPdfList(ArrayList<DownloadPDFInfo> pdfList) {
		this.pdfList = pdfList;
	}



}
