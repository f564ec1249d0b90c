/*
 * Collects per-SIM details (serial number, subscriber ID, MSISDN, line-1 number, SIM readiness and
 * data state) for two SIM slots by trying a chain of reflective lookups against telephony objects.
 * getInstance keeps one shared instance, stores the given Context in it and calls
 * setCTelephoneInfo. That method fills SIM1 from the default TelephonyManager, then runs the
 * getFrom* strategies in a fixed order until one returns without GeminiMethodNotFoundException.
 * Each strategy writes the shared SIM1/SIM2 fields through the getSIM1datasFrom/getSIM2datasFrom
 * overloads or their Gemini variants, and the public getters read those fields, turning null into
 * an empty string.
 */
package tc.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * 取得双卡双待手机的手机卡信息
 *
 */
public class CTelephoneInfo {

    /**
     * Slot indices passed to the per-slot reflective methods; DEFAULT_SIM2_SLOT (1) is also reused
     * in getINumeric as a length threshold.
     */
    private static final int DEFAULT_SIM1_SLOT = 0;
    private static final int DEFAULT_SIM2_SLOT = 1;
    /**
     * Names of methods that take an int slot argument, looked up by reflection through getBySlot
     * on whatever telephony object a strategy supplies.
     */
    @NonNull
    private static final String getDataStateGemini = "getDataStateGemini";
    @NonNull
    private static final String getSerialNumberGemini = "getSimSerialNumberGemini";
    @NonNull
    private static final String getSubscriberIdGemini = "getSubscriberIdGemini";
    @NonNull
    private static final String getMsisdnGemini = "getMsisdnGemini";
    @NonNull
    private static final String getLine1NumberGemini = "getLine1NumberGemini";
    @NonNull
    private static final String getSimStateGemini = "getSimStateGemini";
    /**
     * Names without the Gemini suffix, used both as per-slot methods (one int parameter) and as
     * no-argument methods through get, depending on the caller.
     */
    @NonNull
    private static final String getSerialNumber = "getSimSerialNumber";
    @NonNull
    private static final String getSubscriberId = "getSubscriberId";
    @NonNull
    private static final String getMsisdn = "getMsisdn";
    @NonNull
    private static final String getLine1Number = "getLine1Number";
    @NonNull
    private static final String getSimState = "getSimState";
    @NonNull
    private static final String getDataState = "getDataState";
    @Deprecated
    @NonNull
    private static final String getSimOperator = "getSimOperator";
    @Deprecated
    @NonNull
    private static final String getSimOperatorGemini = "getSimOperatorGemini";
    @Deprecated
    @NonNull
    private static final String getDeviceId = "getDeviceId";
    @Deprecated
    @NonNull
    private static final String getDeviceIdGemini = "getDeviceIdGemini";
    /**
     * Written only inside the synchronized getInstance; volatile makes the published reference
     * visible to other threads.
     */
    @Nullable
    private static volatile CTelephoneInfo singletonInstance;
    @NonNull
    private static final String TAG = "" + CTelephoneInfo.class.getSimpleName();

    /**
     * Looks up a public no-argument method by name and invokes it. Every failure (missing method,
     * access, or an exception thrown inside the call) is wrapped in GeminiMethodNotFoundException
     * carrying the method name, which is what makes a strategy count as not applicable.
     */
    @Nullable
    private static Object get(Object phone, @NonNull String predictedMethodName)
            throws GeminiMethodNotFoundException {
        try {
            Class<?> phoneClass = phone.getClass();
            Method reflectedMethod = phoneClass.getMethod(predictedMethodName, (Class<?>[]) null);
            return reflectedMethod.invoke(phone, (Object[]) null);
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName, e);
        }
    }

    /**
     * Same as get but for a public method with exactly one int parameter; slotID is boxed by
     * invoke. The method must be declared with primitive int, since getMethod matches int.class
     * exactly.
     */
    @Nullable
    private static Object getBySlot(@NonNull Object telephony, @NonNull String predictedMethodName,
                                    int slotID) throws GeminiMethodNotFoundException {
        try {
            Class<?> telephonyClass = telephony.getClass();
            Method reflectedMethod = telephonyClass.getMethod(predictedMethodName, int.class);
            return reflectedMethod.invoke(telephony, slotID);
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName, e);
        }
    }

    /**
     * Synchronized, so two threads never create two instances or refresh the fields at the same
     * time.
     */
    @NonNull
    public static synchronized CTelephoneInfo getInstance(Context context) {
        final CTelephoneInfo instance;
        if (singletonInstance != null) {
            instance = singletonInstance;
        } else {
            instance = new CTelephoneInfo();
            singletonInstance = instance;
        }
        // Each call replaces the stored Context and re-reads all SIM data, so the returned object
        // always reflects the latest call rather than the first one.
        instance.mContext = context;
        instance.setCTelephoneInfo();
        return instance;
    }

    /**
     * Reads the MSISDN through a reflective no-argument getMsisdn call on the manager. It never
     * throws: any failure is logged at debug level and yields null.
     */
    private static String getMsisdn(TelephonyManager telephonyManager) {
        String s2 = null;
        String name = "";
        try {
            Class<?> TelephonyManagerClass = telephonyManager.getClass();
            name = getMsisdn;
            Method getMsisdn = TelephonyManagerClass.getMethod(name,
                    (Class<?>[]) null);
            Object MSISDN = getMsisdn.invoke(telephonyManager,
                    (Object[]) null);
            // A null result stays null, as does a failed lookup or call.
            s2 = MSISDN != null ? MSISDN.toString() : null;
        } catch (Exception e) {
            Log.d(TAG, "failed to " + name, e);
        }
        return s2;
    }

    /**
     * Throwing variant of tryOperatorBySlot: a missing method propagates as
     * GeminiMethodNotFoundException, so callers use it where a failure must abort the strategy.
     */
    private static String getOperatorBySlot(@NonNull Object telephony, @NonNull String predictedMethodName,
                                            int slotID) throws GeminiMethodNotFoundException {
        Object result = getBySlot(telephony, predictedMethodName, slotID);
        return result == null ? null : result.toString();
    }

    /**
     * Debug aid that logs every declared field, method and nested class of a class or object at
     * warning level. Passing a Class object gives getValue=false, so only static final fields have
     * their values printed; passing an instance prints every field value.
     */
    private static void logReflectedMethods(Object object) {
        final Class<?> theClass;
        final boolean getValue;
        if (object instanceof Class) {
            theClass = (Class) object;
            getValue = false;
        } else if (object != null) {
            theClass = object.getClass();
            getValue = true;
        } else {
            return;
        }

        Field[] listFields = theClass.getDeclaredFields();

        for (Field f : listFields) {
            StringBuilder sb = new StringBuilder();
            final int modifiers = f.getModifiers();
            sb.append(Modifier.toString(modifiers)).append(' ');
            sb.append(f.getType().getSimpleName()).append(' ');
            sb.append(f.getDeclaringClass().getSimpleName()).append('.');
            sb.append(f.getName());

            // The && binds tighter than ||, so the value is read when the field is static final,
            // or whenever an instance was passed.
            if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers) || getValue) {
                try {
                    // The original accessibility flag is restored in the finally block even if the
                    // read throws; a failed read logs the partial description with the exception
                    // and skips the plain log line.
                    final boolean accessible = f.isAccessible();
                    f.setAccessible(true);
                    Object value;
                    try {
                        value = f.get(object);
                    } finally {
                        f.setAccessible(accessible);
                    }
                    sb.append(' ').append('=').append(' ');
                    if (value instanceof CharSequence) {
                        sb.append('"').append(value).append('"');
                    } else {
                        sb.append(value);
                    }
                } catch (Exception ex) {
                    Log.w(TAG, sb.toString(), ex);
                    continue;
                }
            }
            Log.w(TAG, sb.toString());
        }

        Method[] listMethods = theClass.getDeclaredMethods();
        for (Method m : listMethods) {
            StringBuilder sb = new StringBuilder();
            final int modifiers = m.getModifiers();
            sb.append(Modifier.toString(modifiers)).append(' ');
            sb.append(m.getReturnType().getSimpleName()).append(' ');
            sb.append(m.getDeclaringClass().getSimpleName()).append('.');
            sb.append(m.getName());
            // Marks where the parameter list starts so it can be bracketed afterwards. Example:
            // parameters int and String append " int, String,", then the leading space becomes '('
            // and the trailing comma ')' giving "name(int, String)".
            int index = sb.length();
            Class[] cs = m.getParameterTypes();
            for (Class type : cs) {
                sb.append(' ').append(type.getSimpleName()).append(',');
            }
            // No parameters appended leaves the length unchanged, so "()" is added explicitly.
            if (index == sb.length()) {
                sb.append('(').append(')');
            } else {
                sb.setCharAt(index, '(');
                sb.setCharAt(sb.length() - 1, ')');

            }
            Log.w(TAG, sb.toString());
        }
        // Logged under the inspected class's simple name rather than TAG.
        Log.w(theClass.getSimpleName(), Arrays.deepToString(theClass.getDeclaredClasses()));
    }

    /**
     * Non-throwing wrapper around get: a lookup or call failure is logged at debug level and
     * returns null, so an optional value cannot abort a strategy.
     */
    @Nullable
    private static String tryGet(Object phone, @NonNull String predictedMethodName) {
        String s2 = null;
        try {
            Object val = get(phone, predictedMethodName);
            s2 = val != null ? val.toString() : null;
        } catch (Exception e1) {
            Log.d(TAG, "failed to " + predictedMethodName, e1);
        }
        return s2;
    }

    /**
     * Non-throwing per-slot lookup; returns the result's toString, or null when the result is null
     * or the call fails.
     */
    private static String tryOperatorBySlot(@NonNull Object telephony, @NonNull String predictedMethodName,
                                            int slotID) {
        String s2 = null;
        try {
            Object result = getBySlot(telephony, predictedMethodName, slotID);
            s2 = result == null ? null : result.toString();
        } catch (Exception e) {
            Log.d(TAG, "failed to " + predictedMethodName, e);
        }
        return s2;
    }

    /**
     * Returns true only when the per-slot state parses as an integer equal to SIM_STATE_READY. A
     * null result, a non-numeric result (NumberFormatException) or a missing method all give
     * false.
     */
    private static boolean trySIMStateBySlot(@NonNull Object telephony, @NonNull String predictedMethodName,
                                             int slotID) {
        boolean bool = false;
        try {
            Object result = getBySlot(telephony, predictedMethodName, slotID);
            if (result != null && Integer.parseInt(result.toString()) == TelephonyManager.SIM_STATE_READY) {
                bool = true;
            }
        } catch (Exception e) {
            Log.d(TAG, "failed to " + predictedMethodName, e);
        }
        return bool;
    }

    /**
     * Set by getInstance before setCTelephoneInfo runs; the private constructor means no instance
     * exists without it.
     */
    private Context mContext;

    /**
     * Per-slot results of the strategies: iNumeric from the line-1 number call, imsi from the
     * subscriber ID, isdn from the MSISDN and serial from the SIM serial number. Null means not
     * read or not available.
     */
    private String iNumeric1;
    private String iNumeric2;
    private String imsiSIM1;
    private String imsiSIM2;
    private String isdnSIM1;
    private String isdnSIM2;
    private String serialSIM1;
    private String serialSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;
    /**
     * Holds the data state as text; "0" until a strategy writes it, and only "1" or "2" count as
     * connected in isDataConnected1/2.
     */
    private String iDataConnected1 = "0";
    private String iDataConnected2 = "0";

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private CTelephoneInfo() {
    }

    /**
     * Asks the Context for a separate multi-SIM system service and reads both slots through its
     * per-slot methods. The telephonyManager argument is not read here.
     */
    private void getFromHuawei(@NonNull TelephonyManager telephonyManager)
            throws GeminiMethodNotFoundException {
        String name = "";
        try {
            Context mContext = this.mContext;
            // service name: phone_msim
            name = Context.TELEPHONY_SERVICE + "_msim";
            Object telephonyManager_ = mContext
                    .getSystemService(name);
            // getSystemService returns null for an unknown service name; this turns that into a
            // failure of the strategy, wrapped with the service name.
            if (telephonyManager_ == null) {
                throw new NullPointerException(name);
            }
            getSIM1datasFrom(telephonyManager_, DEFAULT_SIM1_SLOT);
            getSIM2datasFrom(telephonyManager_, DEFAULT_SIM2_SLOT);
        } catch (GeminiMethodNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(name, e);
        }
    }

    /**
     * Calls a static getDefault(int) on the manager's class to obtain one TelephonyManager per
     * slot. The cast selects the getSIM*datasFrom(TelephonyManager) overload, which uses the
     * public API directly; a null result throws NullPointerException there and becomes
     * GeminiMethodNotFoundException("getDefault").
     */
    private void getFromMIUI(@NonNull TelephonyManager telephonyManager)
            throws GeminiMethodNotFoundException {
        String name = "sim1";
        try {
            Class<?> TelephonyManagerClass = telephonyManager.getClass();
            name = "getDefault";
            Method getDefault = TelephonyManagerClass.getMethod(name, int.class);
            getSIM1datasFrom((TelephonyManager) getDefault.invoke(null, DEFAULT_SIM1_SLOT));
            getSIM2datasFrom((TelephonyManager) getDefault.invoke(null, DEFAULT_SIM2_SLOT));
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(name, e);
        }
    }

    /**
     * Reads both slots through the Gemini-suffixed per-slot methods on the default manager;
     * exceptions from those readers propagate as they are.
     */
    private void getFromMTK(@NonNull TelephonyManager telephonyManager)
            throws GeminiMethodNotFoundException {
        getGeminiSim1datasFrom(telephonyManager, DEFAULT_SIM1_SLOT);
        getGeminiSIM2datasFrom(telephonyManager, DEFAULT_SIM2_SLOT);
    }

    /**
     * Reads the slot numbers from public static int fields GEMINI_SIM_1 and GEMINI_SIM_2 instead
     * of using the defaults, then obtains a manager per slot with getDefault(int).
     */
    private void getFromMTK2(@NonNull TelephonyManager telephonyManager)
            throws GeminiMethodNotFoundException {
        String name = "";
        try {
            Class<?> TelephonyManagerClass = telephonyManager.getClass();
            name = "GEMINI_SIM_1";
            // getField finds public fields only, and the cast to int needs the boxed value to be
            // an Integer; anything else throws and is wrapped with the field name held in name.
            Field field1 = TelephonyManagerClass.getField(name);
            field1.setAccessible(true);
            int i1 = (int) field1.get(null);
            name = "GEMINI_SIM_2";
            Field field2 = TelephonyManagerClass.getField(name);
            field2.setAccessible(true);
            int i2 = (int) field2.get(null);
            name = "getDefault";
            Method getDefault = TelephonyManagerClass.getMethod(name, int.class);
            // The receiver passed to invoke is ignored if getDefault is static, and used if it is
            // an instance method.
            getSIM1datasFrom((TelephonyManager) getDefault
                    .invoke(telephonyManager, i1));

            getSIM2datasFrom((TelephonyManager) getDefault
                    .invoke(telephonyManager, i2));
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(name, e);
        }
    }

    /**
     * Calls the non-Gemini per-slot methods directly on the default manager, with slots 0 and 1.
     */
    private void getFromQualcomm(@NonNull TelephonyManager telephonyManager)
            throws GeminiMethodNotFoundException {
        getSIM1datasFrom(telephonyManager, DEFAULT_SIM1_SLOT);
        getSIM2datasFrom(telephonyManager, DEFAULT_SIM2_SLOT);
    }

    /**
     * Uses the system services named "phone1" and "phone2" (TELEPHONY_SERVICE plus a digit). A
     * missing service returns null and fails inside getSIM*datasFrom; SIM1 fields written before a
     * SIM2 failure stay written when the chain moves on.
     */
    private void getFromSAMSUNG() throws GeminiMethodNotFoundException {
        String name = "";
        try {
            Context mContext = this.mContext;
            name = Context.TELEPHONY_SERVICE + "1";
            TelephonyManager sim1Manager = (TelephonyManager) mContext
                    .getSystemService(name);
            getSIM1datasFrom(sim1Manager);
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(name, e);
        }

        // Separate try blocks so the exception message names whichever of the two services failed.
        try {
            Context mContext = this.mContext;
            name = Context.TELEPHONY_SERVICE + "2";
            TelephonyManager sim2Manager = (TelephonyManager) mContext
                    .getSystemService(name);
            getSIM2datasFrom(sim2Manager);
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(name, e);
        }
    }

    /**
     * Fills SIM1 from the default manager first, then asks PhoneFactory.getServiceName for each
     * slot's service name and reads each slot from that service. The name variable is overwritten
     * with each step's name, so the exception message reports the last step reached.
     */
    private void getFromSpreadtrum(@NonNull TelephonyManager telephonyManager)
            throws GeminiMethodNotFoundException {
        String name = "sim1";
        try {
            getSIM1datasFrom(telephonyManager);
            name = "com.android.internal.telephony.PhoneFactory";
            Class<?> PhoneFactoryClass = Class.forName(name);
            name = "getServiceName";
            Method getServiceName = PhoneFactoryClass.getMethod(name, String.class,
                    int.class);
            // The Class object is passed as receiver; invoke ignores it for a static method.
            name = (String) getServiceName.invoke(PhoneFactoryClass,
                    Context.TELEPHONY_SERVICE, DEFAULT_SIM1_SLOT);
            TelephonyManager sim1Manager = (TelephonyManager) mContext
                    .getSystemService(name);
            getSIM1datasFrom(sim1Manager);

            name = (String) getServiceName.invoke(PhoneFactoryClass,
                    Context.TELEPHONY_SERVICE, DEFAULT_SIM2_SLOT);
            TelephonyManager sim2Manager = (TelephonyManager) mContext
                    .getSystemService(name);
            getSIM2datasFrom(sim2Manager);
        } catch (ClassNotFoundException e) {
            throw new GeminiMethodNotFoundException(name, e);
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(name, e);
        }
    }

    /**
     * Reads one slot through the Gemini per-slot methods. Only the serial or, failing that, the
     * subscriber ID decides whether the strategy fails; every other value falls back to null or
     * false.
     */
    private void getGeminiSim1datasFrom(@NonNull TelephonyManager telephonyManager, int sim1Slot)
            throws GeminiMethodNotFoundException {
        try {
            // If the serial lookup throws, control jumps to the catch and the subscriber ID is
            // retried with the throwing variant, so the strategy fails only when both lookups
            // fail.
            serialSIM1 = getOperatorBySlot(telephonyManager, getSerialNumberGemini,
                    sim1Slot);
            imsiSIM1 = tryOperatorBySlot(telephonyManager, getSubscriberIdGemini,
                    sim1Slot);
        } catch (Exception ignore) {
            Log.w(TAG, "failed to " + getSerialNumberGemini, ignore);
            imsiSIM1 = getOperatorBySlot(telephonyManager, getSubscriberIdGemini,
                    sim1Slot);
        }
        // The remaining values are optional: missing methods leave null here, false for readiness.
        isdnSIM1 = tryOperatorBySlot(telephonyManager, getMsisdnGemini, sim1Slot);
        iNumeric1 = tryOperatorBySlot(telephonyManager, getLine1NumberGemini,
                sim1Slot);
        isSIM1Ready = trySIMStateBySlot(telephonyManager, getSimStateGemini,
                sim1Slot);
        iDataConnected1 = tryOperatorBySlot(telephonyManager, getDataStateGemini,
                sim1Slot);
    }

    /**
     * Same procedure as getGeminiSim1datasFrom, writing the SIM2 fields.
     */
    private void getGeminiSIM2datasFrom(@NonNull TelephonyManager telephonyManager, int sim2Slot)
            throws GeminiMethodNotFoundException {
        try {
            serialSIM2 = getOperatorBySlot(telephonyManager, getSerialNumberGemini,
                    sim2Slot);
            imsiSIM2 = tryOperatorBySlot(telephonyManager, getSubscriberIdGemini,
                    sim2Slot);
        } catch (Exception ignore) {
            Log.w(TAG, "failed to " + getSerialNumberGemini, ignore);
            imsiSIM2 = getOperatorBySlot(telephonyManager, getSubscriberIdGemini,
                    sim2Slot);
        }
        isdnSIM2 = tryOperatorBySlot(telephonyManager, getMsisdnGemini, sim2Slot);
        iNumeric2 = tryOperatorBySlot(telephonyManager, getLine1NumberGemini,
                sim2Slot);
        isSIM2Ready = trySIMStateBySlot(telephonyManager, getSimStateGemini,
                sim2Slot);
        iDataConnected2 = tryOperatorBySlot(telephonyManager, getDataStateGemini,
                sim2Slot);
    }

    /**
     * @return IMSI_SIM1
     */
    @NonNull
    public String getIMSI_SIM1() {
        // The public getters return an empty string when a value is null, so callers never see
        // null.
        return imsiSIM1 != null ? imsiSIM1 : "";
    }

    /**
     * @return IMSI_SIM2
     */
    @NonNull
    public String getIMSI_SIM2() {
        return imsiSIM2 != null ? imsiSIM2 : "";
    }

    /**
     * @return INumeric
     */
    @NonNull
    public String getINumeric() {
        // With a second subscriber ID present, the first line-1 number with more than
        // DEFAULT_SIM2_SLOT characters wins. Example: iNumeric1 "5" (length 1) is skipped and
        // iNumeric2 "12" (length 2) is returned; if neither qualifies, or imsiSIM2 is null, the
        // result is getINumeric1().
        if (imsiSIM2 != null) {
            if (iNumeric1 != null && iNumeric1.length() > DEFAULT_SIM2_SLOT) {
                return getINumeric1();
            }
            if (iNumeric2 != null && iNumeric2.length() > DEFAULT_SIM2_SLOT) {
                return getINumeric2();
            }
        }
        return getINumeric1();
    }

    /**
     * @return iNumeric1
     */
    @NonNull
    public String getINumeric1() {
        return iNumeric1 != null ? iNumeric1 : "";
    }

    /**
     * @return iNumeric2
     */
    @NonNull
    public String getINumeric2() {
        return iNumeric2 != null ? iNumeric2 : "";
    }

    /**
     * @return MSISDN_SIM1
     */
    @NonNull
    public String getMSISDN_SIM1() {
        return isdnSIM1 != null ? isdnSIM1 : "";
    }

    /**
     * @return MSISDN_SIM2
     */
    @NonNull
    public String getMSISDN_SIM2() {
        return isdnSIM2 != null ? isdnSIM2 : "";
    }

    /**
     * @return SIM1卡序列号
     */
    @NonNull
    public String getSerial_SIM1() {
        return serialSIM1 != null ? serialSIM1 : "";
    }

    /**
     * @return SIM2卡序列号
     */
    @NonNull
    public String getSerial_SIM2() {
        return serialSIM2 != null ? serialSIM2 : "";
    }

    /**
     * Reads slot data through no-argument methods on a single per-slot object. The serial and
     * subscriber ID lookups throw on failure and abort the caller, while the rest fall back to
     * null; readiness is set to true without any state check.
     */
    private void getSIM1datasFrom(Object phone)
            throws GeminiMethodNotFoundException {

        Object val = get(phone, "getIccSerialNumber");
        serialSIM1 = val != null ? val.toString() : null;

        val = get(phone, getSubscriberId);
        imsiSIM1 = val != null ? val.toString() : null;

        isdnSIM1 = tryGet(phone, getMsisdn);
        iNumeric1 = tryGet(phone, getLine1Number);
        iDataConnected1 = tryGet(phone, "getDataConnectionState");

        isSIM1Ready = true;

    }

    /**
     * Per-slot variant using the non-Gemini method names with an int slot argument; the failure
     * rules match getGeminiSim1datasFrom.
     */
    private void getSIM1datasFrom(@NonNull Object telephonyManager, int sim1Slot)
            throws GeminiMethodNotFoundException {
        try {
            serialSIM1 = getOperatorBySlot(telephonyManager, getSerialNumber, sim1Slot);
            imsiSIM1 = tryOperatorBySlot(telephonyManager, getSubscriberId, sim1Slot);
        } catch (Exception ignore) {
            Log.w(TAG, "failed to " + getSerialNumber, ignore);
            imsiSIM1 = getOperatorBySlot(telephonyManager, getSubscriberId, sim1Slot);
        }
        isdnSIM1 = tryOperatorBySlot(telephonyManager, getMsisdn, sim1Slot);
        iNumeric1 = tryOperatorBySlot(telephonyManager, getLine1Number, sim1Slot);
        isSIM1Ready = trySIMStateBySlot(telephonyManager, getSimState, sim1Slot);
        iDataConnected1 = tryOperatorBySlot(telephonyManager, getDataState, sim1Slot);
    }

    /**
     * Reads SIM1 through the public TelephonyManager API. No exception is caught here, so a null
     * manager or a thrown error reaches the calling strategy's catch block.
     */
    private void getSIM1datasFrom(TelephonyManager sim1Manager) {
        serialSIM1 = sim1Manager.getSimSerialNumber();
        imsiSIM1 = sim1Manager.getSubscriberId();
        isdnSIM1 = getMsisdn(sim1Manager);
        iNumeric1 = sim1Manager.getLine1Number();
        // Concatenation stores the int data state as text; for example DATA_CONNECTED (2) becomes
        // "2", which isDataConnected1 treats as connected.
        iDataConnected1 = "" + sim1Manager.getDataState();
        isSIM1Ready = sim1Manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * SIM2 counterpart of getSIM1datasFrom(Object), with the same throwing and fallback rules.
     */
    private void getSIM2datasFrom(Object phone)
            throws GeminiMethodNotFoundException {
        Object val = get(phone, "getIccSerialNumber");
        serialSIM2 = val != null ? val.toString() : null;

        val = get(phone, getSubscriberId);
        imsiSIM2 = val != null ? val.toString() : null;

        isdnSIM2 = tryGet(phone, getMsisdn);
        iNumeric2 = tryGet(phone, getLine1Number);
        iDataConnected2 = tryGet(phone, "getDataConnectionState");

        isSIM2Ready = true;
    }

    /**
     * SIM2 counterpart of the per-slot reader, writing the SIM2 fields.
     */
    private void getSIM2datasFrom(@NonNull Object telephonyManager, int sim2Slot)
            throws GeminiMethodNotFoundException {
        try {
            serialSIM2 = getOperatorBySlot(telephonyManager, getSerialNumber, sim2Slot);
            imsiSIM2 = tryOperatorBySlot(telephonyManager, getSubscriberId, sim2Slot);
        } catch (Exception ignore) {
            Log.w(TAG, "failed to " + getSerialNumber, ignore);
            imsiSIM2 = getOperatorBySlot(telephonyManager, getSubscriberId, sim2Slot);
        }
        isdnSIM2 = tryOperatorBySlot(telephonyManager, getMsisdn, sim2Slot);
        iNumeric2 = tryOperatorBySlot(telephonyManager, getLine1Number, sim2Slot);
        isSIM2Ready = trySIMStateBySlot(telephonyManager, getSimState, sim2Slot);
        iDataConnected2 = tryOperatorBySlot(telephonyManager, getDataState, sim2Slot);
    }

    /**
     * SIM2 counterpart of the direct TelephonyManager reader.
     */
    private void getSIM2datasFrom(TelephonyManager sim2Manager) {
        serialSIM2 = sim2Manager.getSimSerialNumber();
        imsiSIM2 = sim2Manager.getSubscriberId();
        isdnSIM2 = getMsisdn(sim2Manager);
        iNumeric2 = sim2Manager.getLine1Number();
        iDataConnected2 = "" + sim2Manager.getDataState();
        isSIM2Ready = sim2Manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 判断SIM1卡网络状况
     *
     * @return SIM1卡是否连接状态
     */
    public boolean isDataConnected1() {
        // Matches only the strings "1" and "2"; null, the initial "0" or any other text returns
        // false. With the public API these are DATA_CONNECTING and DATA_CONNECTED.
        return "1".equals(iDataConnected1) || "2".equals(iDataConnected1);
    }

    /**
     * 判断SIM2卡网络状况
     *
     * @return SIM2卡是否连接状态
     */
    public boolean isDataConnected2() {
        return "1".equals(iDataConnected2) || "2".equals(iDataConnected2);
    }

    /**
     * 判断是否为双卡双待
     *
     * @return 是否为双卡双待
     */
    public boolean isDualSim() {
        // True as soon as any strategy stored a non-null SIM2 serial; setCTelephoneInfo clears it
        // first, so a run where no strategy sets it reports false.
        return serialSIM2 != null;
    }

    /**
     * 判断SIM1卡是否准备好
     *
     * @return SIM1卡是否准备好
     */
    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    /**
     * 判断SIM2卡是否准备好
     *
     * @return SIM2卡是否准备好
     */
    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    /**
     * Needs mContext set, which getInstance does before calling it. The SIM1 values from the
     * default manager remain if every strategy fails before overwriting them.
     */
    public void setCTelephoneInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        serialSIM1 = telephonyManager.getSimSerialNumber();
        imsiSIM1 = telephonyManager.getSubscriberId();
        iNumeric1 = telephonyManager.getLine1Number();

        // Only the SIM2 serial, SIM2 IMSI and SIM2 readiness are reset here. The MSISDN, iNumeric2
        // and data-state fields keep values from an earlier call on the reused instance unless a
        // strategy overwrites them.
        serialSIM2 = null;
        imsiSIM2 = null;

        isSIM1Ready = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
        isSIM2Ready = false;

        // The strategies are tried in this fixed order, and the first that returns normally ends
        // the chain. A failed strategy may already have written some fields, which later
        // strategies may or may not overwrite.
        try {
            getFromMIUI(telephonyManager);
        } catch (GeminiMethodNotFoundException e0) {
            Log.i(TAG, "不是小米的双卡双待", e0);
            try {
                getFromMTK(telephonyManager);
            } catch (GeminiMethodNotFoundException e1) {
                Log.i(TAG, "不是MTK的双卡双待", e1);
                try {
                    getFromQualcomm(telephonyManager);
                } catch (GeminiMethodNotFoundException e2) {
                    Log.i(TAG, "也不是高通的双卡双待", e2);
                    try {
                        getFromSAMSUNG();
                    } catch (GeminiMethodNotFoundException e3) {
                        Log.i(TAG, "也不是三星的双卡双待", e3);
                        try {
                            getFromSpreadtrum(telephonyManager);
                        } catch (GeminiMethodNotFoundException e4) {
                            Log.i(TAG, "也不是展讯的双卡双待", e4);
                            try {
                                getFromMTK2(telephonyManager);
                            } catch (GeminiMethodNotFoundException e5) {
                                Log.i(TAG, "也不是不知名的双卡双待", e5);
                                try {
                                    getFromHuawei(telephonyManager);
                                } catch (GeminiMethodNotFoundException e6) {
                                    Log.i(TAG, "也不是不知名的双卡双待", e6);
                                    // When every strategy fails, dumps the manager class's members
                                    // and static constants to the log.
                                    logReflectedMethods(telephonyManager.getClass());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Includes every collected field, null values included, rather than the empty strings the
        // getters return.
        return "CTelephoneInfo {imsiSIM1=" + imsiSIM1 + ", imsiSIM2="
                + imsiSIM2 + ", serialSIM1=" + serialSIM1 + ", serialSIM2="
                + serialSIM2 + ", isdnSIM1=" + isdnSIM1 + ", isdnSIM2="
                + isdnSIM2 + ", iNumeric1=" + iNumeric1 + ", iNumeric2="
                + iNumeric2 + ", isSIM1Ready=" + isSIM1Ready
                + ", isSIM2Ready=" + isSIM2Ready + ", iDataConnected1="
                + iDataConnected1 + ", iDataConnected2=" + iDataConnected2
                + "}";
    }

    /**
     * Checked exception used as the signal that a strategy does not apply. Its message is the
     * method, field or service name being accessed, and the underlying exception is kept as the
     * cause.
     */
    private static class GeminiMethodNotFoundException extends Exception {
        private static final long serialVersionUID = -3241033488141442594L;

        public GeminiMethodNotFoundException(String info, Exception e) {
            super(info, e);
        }
    }
}
