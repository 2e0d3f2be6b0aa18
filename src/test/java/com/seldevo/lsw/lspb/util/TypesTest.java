package com.seldevo.lsw.lspb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevo.lsw.lspb.VerificationResultsList;

import org.junit.Test;

/**
 * Tests the character rules of <code>Types</code> through the verifiers that call them.
 */
public class TypesTest {

	@Test
	public void fileNamesAndPathNames() {
		for (String name : new String[] { "FILES.LUM", "LOADS.LUM", "BATCHES.LUM", "APP1.LUH", "B1.LUB", "DATA_1-A.BIN" }) {
			assertEquals(name, "Pass", FileNameVerifier.verifyArinc665FileNameFormat(name).getMessageLevel());
		}
		assertEquals("Pass", FileNameVerifier.verifyArinc665PathNameFormat("\\DIR1\\SUB_2\\").getMessageLevel());
		assertEquals("Error", FileNameVerifier.verifyArinc665FileNameFormat("A:B.BIN").getMessageLevel());
		assertEquals("Error", FileNameVerifier.verifyArinc665FileNameFormat("A\u0007B.BIN").getMessageLevel());
		assertEquals("Error", FileNameVerifier.verifyArinc665FileNameFormat("A\u00e9B.BIN").getMessageLevel());
		assertEquals("Warning", FileNameVerifier.verifyArinc665FileNameFormat("A B.BIN").getMessageLevel());
		assertEquals("Warning", FileNameVerifier.verifyArinc665PathNameFormat("\\DIR#1\\").getMessageLevel());
	}

	@Test
	public void partNumbers() {
		assertTrue(PartNumberVerifier.verifyFilePartNumber("ABC12-3456-7890").isPassResult());
		assertTrue(PartNumberVerifier.verifyFilePartNumber("AB*C").hasError());
		VerificationResultsList plus = PartNumberVerifier.verifyFilePartNumber("AB+C");
		assertTrue(plus.hasWarning());
		assertFalse(plus.hasError());
		assertTrue(PartNumberVerifier.verifyPartNumberConditions("PN/1").hasError());
		assertTrue(PartNumberVerifier.verifyGenericPartNumber("PN1QA-1234-5678").hasWarning());
		assertTrue(PartNumberVerifier.verifyArinc665PartNumber("ab1CC-1234-5678").hasError());
		assertTrue(PartNumberVerifier.verifyArinc665PartNumber("AB1CC-12Q4-5678").hasError());
	}

	@Test
	public void targetHardwareIds() {
		assertTrue(TargetHardwareIdVerifier.isArinc429Style("0aF9"));
		assertFalse(TargetHardwareIdVerifier.isArinc429Style("0G19"));
		assertTrue(TargetHardwareIdVerifier.isMmmStyle("AB1-X"));
		assertFalse(TargetHardwareIdVerifier.isMmmStyle("aB1-X"));
		assertTrue(TargetHardwareIdVerifier.verifyThwidPosition("L\u0001").hasError());
	}
}
