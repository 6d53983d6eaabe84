/*
 * Groups two lists of news items as one serializable container: list holds the inner NewsInfoBo
 * summaries and newsList holds NewsInfoVo records. Each list is exposed through a getter and
 * setter that pass the list reference straight through.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

public class NewsInfo implements Serializable {

	/**
	 * Both lists start null and are never filled here; the getters hand back the stored reference,
	 * so changes through the result alter this object's lists.
	 */
	private List<NewsInfoBo> list;
	private List<NewsInfoVo> newsList;

	public List<NewsInfoVo> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsInfoVo> newsList) {
		this.newsList = newsList;
	}

	public List<NewsInfoBo> getList() {
		return list;
	}

	public void setList(List<NewsInfoBo> list) {
		this.list = list;
	}
	
	/**
	 * A non-static inner class: each instance keeps a hidden reference to the NewsInfo that
	 * created it. It is built as outer.new NewsInfoBo(), and serializing one also serializes that
	 * enclosing NewsInfo.
	 */
	public class NewsInfoBo implements Serializable{
		/**
		 * Property names here use a newsIn prefix where NewsInfoVo mostly uses newIn, so matching
		 * values between the two types has to be done field by field.
		 */
		private long newsInId;
		private String newsInTitle;
		private long newsInFiPsId;
		private long newsInCreatetime;
		private int newsInTypeId;
		private int newsInStyleId;
		private String newsInIntrod;
		private String authorNikeName;
		private String inUserInName;
		private long authorAvaterId;
		private String newsInVideoUrl;
		
		

		public long getNewsInId() {
			return newsInId;
		}

		public void setNewsInId(long newsInId) {
			this.newsInId = newsInId;
		}

		public String getNewsInTitle() {
			return newsInTitle;
		}

		public void setNewsInTitle(String newsInTitle) {
			this.newsInTitle = newsInTitle;
		}

		public long getNewsInFiPsId() {
			return newsInFiPsId;
		}

		public void setNewsInFiPsId(long newsInFiPsId) {
			this.newsInFiPsId = newsInFiPsId;
		}

		public long getNewsInCreatetime() {
			return newsInCreatetime;
		}

		public void setNewsInCreatetime(long newsInCreatetime) {
			this.newsInCreatetime = newsInCreatetime;
		}

		public int getNewsInTypeId() {
			return newsInTypeId;
		}

		public void setNewsInTypeId(int newsInTypeId) {
			this.newsInTypeId = newsInTypeId;
		}

		public int getNewsInStyleId() {
			return newsInStyleId;
		}

		public void setNewsInStyleId(int newsInStyleId) {
			this.newsInStyleId = newsInStyleId;
		}

		public String getNewsInIntrod() {
			return newsInIntrod;
		}

		public void setNewsInIntrod(String newsInIntrod) {
			this.newsInIntrod = newsInIntrod;
		}

		public String getAuthorNikeName() {
			return authorNikeName;
		}

		public void setAuthorNikeName(String authorNikeName) {
			this.authorNikeName = authorNikeName;
		}

		public String getInUserInName() {
			return inUserInName;
		}

		public void setInUserInName(String inUserInName) {
			this.inUserInName = inUserInName;
		}

		public long getAuthorAvaterId() {
			return authorAvaterId;
		}

		public void setAuthorAvaterId(long authorAvaterId) {
			this.authorAvaterId = authorAvaterId;
		}

		public String getNewsInVideoUrl() {
			return newsInVideoUrl;
		}

		public void setNewsInVideoUrl(String newsInVideoUrl) {
			this.newsInVideoUrl = newsInVideoUrl;
		}

	}
}
