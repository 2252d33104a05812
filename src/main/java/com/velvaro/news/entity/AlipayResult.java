/*
 * Splits Alipay's answer on ';' and keeps the braced values of resultStatus and result, both empty
 * when absent or when the answer is null.
 */
package com.velvaro.news.entity;

/** Alipay's answer to a payment: resultStatus={9000};memo={...};result={...} ("9000" paid, "8000" being confirmed). */
public class AlipayResult {
	private String resultStatus = "", result = "";

	public AlipayResult(String answer) {
		if (answer == null) return;
		for (String part : answer.split(";")) {
			int brace = part.indexOf("={");
			if (brace < 0 || !part.endsWith("}")) continue;
			String value = part.substring(brace + 2, part.length() - 1);
			// resultStatus is tested first because it also starts with "result"; e.g.
			// resultStatus={9000} gives brace 12 and value "9000".
			if (part.startsWith("resultStatus")) resultStatus = value;
			else if (part.startsWith("result")) result = value;
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
