// Stand-in for the management server's certificate summary.
package com.hp.mx.security.certificate;

public class CertInfo
{
	private final String alias;
	private final String issuedTo;
	private final String validStartDate;

	public CertInfo(String alias, String issuedTo, String validStartDate)
	{
		this.alias = alias;
		this.issuedTo = issuedTo;
		this.validStartDate = validStartDate;
	}

	public String getAlias() { return alias; }
	public String getIssuedTo() { return issuedTo; }
	public String getValidStartDate() { return validStartDate; }
}
