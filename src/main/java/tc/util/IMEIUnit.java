/*
 * Collects SIM-related identifier strings from the TelephonyManager and from CTelephoneInfo and
 * joins them into one comma-separated string, where an empty string means nothing was found.
 * getIMEI and isExitIMEI go through getSystemImsi, which merges the TelephonyManager SIM serial
 * with the set built by getDoubleSimIMSI. getDoubleSimIMEI separately joins the two MSISDN values.
 * Both overloads of isIMEIExist treat null and empty as absent.
 */
package tc.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashSet;

public class IMEIUnit {
    @NonNull
    public static final String IMEI_DEFAULT = "";

    public static final String getIMEI(Context context) {
        return getSystemImsi(context);
    }

    public static final boolean isExitIMEI(Context context) {
        return !IMEI_DEFAULT.equals(getIMEI(context));
    }

	/**
	 * Merges the SIM serial with the joined list. An empty serial gives the list alone, and an
	 * empty list gives the serial alone. A serial that is not a substring of the list goes in
	 * front, so serial A with list B,C gives A,B,C; otherwise the list is returned unchanged.
	 */
	@NonNull
	public static final String getSystemImsi(Context context) {
		String imsiResult = IMEI_DEFAULT;
        TelephonyManager holder = (TelephonyManager)context.getSystemService("phone");
        String doubleIMEI = getDoubleSimIMSI(context);
        String IMEI = holder.getSimSerialNumber();
        if (TextUtils.isEmpty(IMEI)) {
        	imsiResult = doubleIMEI;
        } else if (IMEI_DEFAULT.equals(doubleIMEI)) {
        	imsiResult = IMEI_DEFAULT + IMEI;
        } else if (!doubleIMEI.contains(IMEI)) {
        	imsiResult = IMEI + ',' + doubleIMEI;
        } else {
        	imsiResult = doubleIMEI;
        }
        return imsiResult;
	}

    @NonNull
	public static String getDoubleSimIMSI(Context context) {
		CTelephoneInfo cTelephoneInfo = CTelephoneInfo.getInstance(context);
		// A set, so a value returned by several getters is kept once; set iteration order decides
		// the order of items in the result.
		HashSet<String> imsiSet = new HashSet<>(4);
		boolean isExist; 
		String imsi = cTelephoneInfo.getSerial_SIM1(); 
		isExist = isIMEIExist(imsi); 
		if (isExist) imsiSet.add(imsi);
		imsi = cTelephoneInfo.getIMSI_SIM1(); 
		isExist = isIMEIExist(imsi); 
		if (isExist) imsiSet.add(imsi);
		// For each SIM, the getINumeric value is used when present, and only when it is absent
		// does the MSISDN getter fill its place.
		imsi = cTelephoneInfo.getINumeric1(); 
		isExist = isIMEIExist(imsi); 
		if (isExist) {
            imsiSet.add(imsi);
        } else {
			imsi = cTelephoneInfo.getMSISDN_SIM1(); 
			isExist = isIMEIExist(imsi); 
			if (isExist) imsiSet.add(imsi);
		}
        // Sim 2
		imsi = cTelephoneInfo.getSerial_SIM2(); 
		isExist = isIMEIExist(imsi); 
		if (isExist) imsiSet.add(imsi);
		imsi = cTelephoneInfo.getIMSI_SIM2(); 
		isExist = isIMEIExist(imsi); 
		if (isExist) imsiSet.add(imsi);
		imsi = cTelephoneInfo.getINumeric2(); 
		isExist = isIMEIExist(imsi); 
		if (isExist) {
            imsiSet.add(imsi);
        } else {
			imsi = cTelephoneInfo.getMSISDN_SIM2(); 
			isExist = isIMEIExist(imsi);
			if (isExist) imsiSet.add(imsi);
		}
        // Every item gets a leading comma and the first one is cut off below. Example: items x and
        // y build ,x,y and return x,y, while an empty set leaves the builder empty and returns the
        // empty default.
        StringBuilder imsis = new StringBuilder();
        for (String item : imsiSet) {
            imsis.append(',').append(item);
        }
        String result;
        if (imsis.length() > 1) {
            result = IMEI_DEFAULT + imsis.substring(1);
        } else {
            result = IMEI_DEFAULT;
        }
		return result;
	}

    @NonNull
	public static String getDoubleSimIMEI(Context context) {
		CTelephoneInfo cTelephoneInfo = CTelephoneInfo.getInstance(context);
		String imei1 = cTelephoneInfo.getMSISDN_SIM1();
		String imei2 = cTelephoneInfo.getMSISDN_SIM2();
		boolean isExist1 = isIMEIExist(imei1); 
		boolean isExist2 = isIMEIExist(imei2);
		if (!isExist1) {
			if (!isExist2) imei1 = "";
			else imei1 = imei2;
		} else {
			if (isExist2 && !imei1.equals(imei2)) {
				imei1 = imei1 + "," + imei2;
			}
		}
		return imei1;
	}
	
	/**
	 * True when the TelephonyManager reports a non-null, non-empty SIM serial.
	 */
	public static boolean isIMEIExist(TelephonyManager locationManager){
		String sIMEIorIMSI = locationManager.getSimSerialNumber();
		return isIMEIExist(sIMEIorIMSI);
	}
	
	/**
	 * Only null and the empty string count as absent; any other text, even blanks, counts as
	 * present.
	 */
	public static boolean isIMEIExist(String sIMEIorIMSI){
		boolean isExist = true;
		if ("".equals(sIMEIorIMSI) || sIMEIorIMSI == null) {
			isExist = false;
		}
		return isExist;
	}
	
}
