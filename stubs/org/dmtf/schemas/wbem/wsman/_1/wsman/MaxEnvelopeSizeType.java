// Replacement for the WS-Management JAXB type MaxEnvelopeSizeType (the Management message writes it as a header).
package org.dmtf.schemas.wbem.wsman._1.wsman;

import java.math.BigInteger;

public class MaxEnvelopeSizeType
{
	private BigInteger value;

	public BigInteger getValue() { return value; }
	public void setValue(BigInteger value) { this.value = value; }
}
