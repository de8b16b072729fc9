/*
 * Plain holders for research-report page content. The page keeps a list of sections, and each
 * section has a name, a url for its "more" page and a public list of report items.
 * ResearchReportLabelPage.changeInfo reads listItems in order and copies each item's fields into
 * its rows.
 */
package com.evtanix.android.component.researchReport;

import java.util.ArrayList;

public class ResearchReportPageData {

	public static class ResearchReportListItemData {

		private String source;
		private String time;
		private String dateTime;
		private String url;
		private String title;
		private String uid;

		public String getDateTime() {
			return this.dateTime;
		}
		public String getSource() {
			return this.source;
		}
		public String getTime() {
			return this.time;
		}
		public String getTitle() {
			return this.title;
		}
		public String getUid() {
			return this.uid;
		}
		public String getUrl() {
			return this.url;
		}
		public void setDateTime(String strDateTime) {
			this.dateTime = strDateTime;
		}
		public void setSource(String strSource) {
			this.source = strSource;
		}
		public void setTime(String strTime) {
			this.time = strTime;
		}
		public void setTitle(String strTitle) {
			this.title = strTitle;
		}
		public void setUid(String strUid) {
			this.uid = strUid;
		}
		public void setUrl(String strUrl) {
			this.url = strUrl;
		}
	}

	public static class ResearchReportSectionData {

		private String name;

		private String url;

		/**
		 * Public and mutable; its order is the order in which the rows are shown.
		 */
		public ArrayList <ResearchReportListItemData> listItems = new ArrayList< ResearchReportListItemData >() ;

		public String getName() {
			return this.name;
		}

		public String getUrl() {
			return this.url;
		}

		public void setName(String strName) {
			this.name = strName;
		}

		public void setUrl(String strUrl) {
			this.url = strUrl;
		}

	}

	public ArrayList <ResearchReportSectionData> sections = new ArrayList< ResearchReportSectionData >() ;

}
