package com.hp.mx.cli2.mxglobalprotocolsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.hpsim5100.GlobalProtocolSettingsDocument;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.parsers.NameValuePair;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;

public class SetCommandLineCommand implements ClifCommand
{

	public SetCommandLineCommand()
	{
	}


	public int execute (ClifSession session)
	{
		MessageWriter outWriter = session.getStdOutWriter ();
		MessageWriter errWriter = session.getStdErrWriter ();
		Parameters parameters = session.getParameters ();

		// Initialize the resource bundle
		MxResourceBean resourceBean = new MxResourceBean (
				session.getLocale (),
                "com.hp.mx.cli2.mxglobalprotocolsettings.resource." +
				"mxglobalprotocolsettings");
		ResourceBundle rb = resourceBean.getBundle ();



		// Check if user has rights to set the Global Protocol Settings
		if(!Utility.userHasPrivilege(session, MxSubjectPrivilege.LIMITED_RIGHTS))
		{
			errWriter.println(rb.getString("error.insufficientPrivilege"));
			errWriter.flush();
			return -1;
		}

		// Now get the multiple setting strings from the command line
		int numSettings = parameters.getOccurrences("mxglobalprotocolsettings.setCommandLine.setting");

		if (numSettings == 0)
		{
			// No settings were sent to the CLI by the user, so there's
			// nothing to be done.
			return 0;
		}


		// Create an empty Global Protocol Settings document to populate
		GlobalProtocolSettingsDocument doc =
			GlobalProtocolSettingsDocument.Factory.newInstance();

		GlobalProtocolSettingsDocument.GlobalProtocolSettings gps =
			doc.addNewGlobalProtocolSettings();


		for (int settingIndex = 0; settingIndex < numSettings; settingIndex++)
		{
			// get the NameValuePair and extract its name and value
			NameValuePair pair = (NameValuePair) parameters.get(
					"mxglobalprotocolsettings.setCommandLine.setting",
					settingIndex);

			String elementName = pair.getName();
			String elementValue = (String)pair.getValue();


			// The setters of the elements have different signatures, with the
			// only commonality being some way to represent the value using a
			// string, so each setting name is handled separately.

			try // To catch exceptions on setting one of the elements...
			{
				if (elementName.equals("ping-type"))
				{
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.PingType pingType = gps.addNewPingType();
					pingType.setValue(GlobalProtocolSettingsDocument.GlobalProtocolSettings.PingType.Value.Enum.forString(elementValue));
				}
				else if (elementName.equals("enable-dmi"))
				{
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.EnableDmi element = gps.addNewEnableDmi();
					element.xsetValue(XmlBoolean.Factory.newValue(elementValue));
				}
				else if (elementName.equals("enable-http-and-https"))
				{
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.EnableHttpAndHttps element = gps.addNewEnableHttpAndHttps();
					element.xsetValue(XmlBoolean.Factory.newValue(elementValue));
				}
				else if (elementName.equals("enable-snmp"))
				{
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.EnableSnmp element = gps.addNewEnableSnmp();
					element.xsetValue(XmlBoolean.Factory.newValue(elementValue));
				}
				else if (elementName.equals("enable-wbem"))
				{
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.EnableWbem element = gps.addNewEnableWbem();
					element.xsetValue(XmlBoolean.Factory.newValue(elementValue));
				}
				else if (elementName.equals("default-ping-retries"))
				{
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.DefaultPingRetries element = gps.addNewDefaultPingRetries();
					element.setValue(Integer.parseInt(elementValue));
				}
				else if (elementName.equals("default-ping-timeout-seconds"))
				{
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.DefaultPingTimeoutSeconds element = gps.addNewDefaultPingTimeoutSeconds();
					element.setValue(Integer.parseInt(elementValue));
				}
				else if (elementName.equals("default-snmp-retries"))
				{
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.DefaultSnmpRetries element = gps.addNewDefaultSnmpRetries();
					element.setValue(Integer.parseInt(elementValue));
				}
				else if (elementName.equals("default-snmp-timeout-seconds"))
				{
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.DefaultSnmpTimeoutSeconds element = gps.addNewDefaultSnmpTimeoutSeconds();
					element.setValue(Integer.parseInt(elementValue));
				}
				else if (elementName.equals("use-icmp-for-ping"))
				{
					// We have to test the value provided by the user to see
					// if it is true.  If it is, we set the ping-type to "ICMP",
					// else we set it to "TCP"
					XmlBoolean boolElementValue = XmlBoolean.Factory.newValue(elementValue);
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.PingType pingType = gps.addNewPingType();
					pingType.setValue(GlobalProtocolSettingsDocument.GlobalProtocolSettings.PingType.Value.Enum.forString(boolElementValue.getBooleanValue() ? "ICMP" : "TCP"));
				}
				else if (elementName.equals("use-tcp-for-ping"))
				{
					// We have to test the value provided by the user to see
					// if it is true.  If it is, we set the ping-type to "TCP",
					// else we set it to "ICMP"
					XmlBoolean boolElementValue = XmlBoolean.Factory.newValue(elementValue);
					GlobalProtocolSettingsDocument.GlobalProtocolSettings.PingType pingType = gps.addNewPingType();
					pingType.setValue(GlobalProtocolSettingsDocument.GlobalProtocolSettings.PingType.Value.Enum.forString(boolElementValue.getBooleanValue() ? "TCP" : "ICMP"));
				}
				else
				{
					errWriter.println(MessageFormat.format(rb.getString("error.invalidSetting"), elementName));
					return -1;
				}
			}
			catch (XmlValueOutOfRangeException e)
			{
				errWriter.println(MessageFormat.format(rb.getString("error.invalidValue"),
														elementValue, elementName ));
				errWriter.println(e.getLocalizedMessage());
				return -1;
			}
			catch (NumberFormatException e)
			{
				errWriter.println(MessageFormat.format(rb.getString("error.invalidValue"),
														elementValue, elementName ));
				return -1;
			}

			// We have just set one of the elements in the document.  So, at
			// this point we can validate the document, passing an arraylist
			// to collect the errors found.

			XmlOptions validateOptions = new XmlOptions();
			ArrayList errorList = new ArrayList();
			validateOptions.setErrorListener(errorList);

			boolean isValid = doc.validate(validateOptions);

			if (!isValid)
			{
				if (settingIndex == 0)
				{
					// It is the first setting that has just been attempted, which
					// means that the value specified by the user is invalid as
					// it does not conform to the schema.
					for (int errindex = 0; errindex < errorList.size(); errindex++)
					{
						errWriter.println(MessageFormat.format(rb.getString("error.invalidValue"),
																elementValue, elementName ));
						// Loop through the errors & output them
						XmlError error = (XmlError) errorList.get(errindex);
						errWriter.println(error.getMessage());
					}
				}
				else
				{
					// We are not on the first setting, so report the errors
					// as a validation failure of the combined settings.
					for (int errindex = 0; errindex < errorList.size(); errindex++)
					{
						errWriter.println(MessageFormat.format(rb.getString("error.multipleSettingsValidation"),
																elementName, elementValue));
						// Loop through the errors & output them
						XmlError error = (XmlError) errorList.get(errindex);
						errWriter.println(error.getMessage());
					}
				}
				return -1;
			}
		}






		// At this stage, we should have a valid XML document that represents
		// the settings the user asked to change, so just set it.
		new Utility(outWriter, errWriter, rb).setGlobalProtocolSettings(doc);


		// If we have got to this point in the execute, everything should
		// have been okay, so just return with a no-problems flag.
		return 0;
	}

}
