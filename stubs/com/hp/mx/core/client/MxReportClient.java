// Stand-in for the management server's report client.
package com.hp.mx.core.client;

import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.reportmanager.MxUndefinedReportException;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Locale;

public class MxReportClient
{
	private final MxUser user;
	private final Locale locale;

	public MxReportClient(MxUser user, Locale locale)
	{
		this.user = user;
		this.locale = locale;
	}

	private static MxException notYet() { return new MxException("not available yet"); }

	public List addReports(String file) throws FileNotFoundException, MxException { throw notYet(); }
	public List addCategories(String file) throws FileNotFoundException, MxException { throw notYet(); }
	public boolean isReportInExistance(String name, Locale locale) throws MxException { throw notYet(); }
	public void deleteReport(String name) throws MxException { throw notYet(); }
	public MxReport getMxReportFromReport(String sysQueryOrNodes, int qType, String evQuery, int evQType, Locale locale, String reportName) throws MxException { throw notYet(); }
	public MxReport getMxReportFromCategory(String sysQueryOrNodes, int qType, String evQuery, int evQType, Locale locale, String categoryName) throws MxException { throw notYet(); }
	public List getReportList(Locale locale) throws MxException { throw notYet(); }
	public List getCategoryList(Locale locale) throws MxException { throw notYet(); }
	public MxReport getReportByName(String name) throws MxUndefinedReportException, MxException { throw notYet(); }
	public StringBuffer getReportContent(MxReport report, boolean flag) throws MxException { throw notYet(); }
	public MxCategory getCategoryByName(String name) throws MxException { throw notYet(); }
	public StringBuffer getCategoryContent(MxCategory category) throws MxException { throw notYet(); }
	public void deleteCategory(String name) throws MxException { throw notYet(); }
}
