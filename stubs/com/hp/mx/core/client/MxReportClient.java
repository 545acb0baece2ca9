// Stand-in for the management server's report client: hands each request to the server
// stand-in's report manager, which keeps the report store.
package com.hp.mx.core.client;

import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.reportmanager.MxReportManager;
import com.hp.mx.core.reportmanager.MxUndefinedCategoryException;
import com.hp.mx.core.reportmanager.MxUndefinedReportException;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.xml.MxXMLFileProcessingException;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Locale;

public class MxReportClient
{
	private final MxReportManager manager = MxReportManager.getDefaultManager();

	public MxReportClient(MxUser user, Locale locale)
	{
	}

	/** Adds the reports of the file; gives those that could not be added. */
	public List addReports(String file) throws FileNotFoundException, MxXMLFileProcessingException { return manager.add(file, "report"); }
	public List addCategories(String file) throws FileNotFoundException, MxXMLFileProcessingException { return manager.add(file, "category"); }
	public boolean isReportInExistance(String name, Locale locale) { return manager.isReportInExistance(name, locale); }
	public void deleteReport(String name) throws MxException { manager.delete("report", name); }
	public void deleteCategory(String name) throws MxException { manager.delete("category", name); }
	public List getReportList(Locale locale) { return manager.getNames("report"); }
	public List getCategoryList(Locale locale) { return manager.getNames("category"); }
	public MxReport getReportByName(String name) throws MxException { return manager.getReportByName(name); }
	public MxCategory getCategoryByName(String name) { return manager.getCategoryByName(name); }

	public MxReport getMxReportFromReport(String sysQueryOrNodes, int qType, String evQuery, int evQType, Locale locale,
		String reportName) throws MxException
	{
		return manager.getReport("report", reportName, sysQueryOrNodes, qType, evQuery);
	}

	public MxReport getMxReportFromCategory(String sysQueryOrNodes, int qType, String evQuery, int evQType, Locale locale,
		String categoryName) throws MxException
	{
		return manager.getReport("category", categoryName, sysQueryOrNodes, qType, evQuery);
	}

	public StringBuffer getReportContent(MxReport report, boolean unused) throws MxUndefinedReportException
	{
		if (report == null)
			throw new MxUndefinedReportException("");
		return manager.getContent(report.getDefinition());
	}

	/** A category's definition; null stands for one that getCategoryByName did not find. */
	public StringBuffer getCategoryContent(MxCategory category) throws MxUndefinedCategoryException
	{
		if (category == null)
			throw new MxUndefinedCategoryException(null);
		return manager.getContent(category.getDefinition());
	}
}
