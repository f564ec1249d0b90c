/*
 * Turns a list of PermissonItem grants into boolean flags keyed by operate id, and answers per-org
 * questions by scanning the same list. The list constructor stores the list (an empty one for
 * null) and runs initPer, which only ever sets flags to true; setters can later change single
 * flags. setStopTask and set compute isStopTask from a comma-separated receiver id string.
 * isReject and canSendAssistent check one org id against the stored grants.
 */
package Static;

import java.io.Serializable;
import java.util.ArrayList;

public class Permisson implements Serializable{
	/**
	 * Stays null after the no-arg constructor, so any scan over it throws NullPointerException
	 * until setmPermissonItems gives it a list.
	 */
	ArrayList<PermissonItem> mPermissonItems;
	public static final String Permisson = "PERMISSON";
	boolean isSel;
	boolean isSet;
	boolean isDeviceToggle;
	boolean isSendTask;
	boolean isReportTask;
	boolean isStopTask;
	boolean isRejectTask;
    boolean isHasMoreExe;

	private static final int opeSendAssist = 150;

	boolean canSendAssist = true;; // 是否有发送协助功能

	boolean isSendMsg; //为false  即没有发送信息权限

	boolean isReadMsg; //是否可以读取信息


	/**
	 * Leaves every flag at its field default and the item list null.
	 */
	public Permisson()
	{

	}
	public Permisson(ArrayList<PermissonItem> permissonItems)
	{
		if (permissonItems == null) {
			mPermissonItems = new ArrayList<>(0);
		}else
		{
			mPermissonItems = permissonItems;
		}
		initPer();
	}
	/**
	 * Sets the flag for each item's operate id and ignores ids it does not know. It never clears a
	 * flag, so running it again turns back on any flag a setter switched off while a matching item
	 * remains.
	 */
	private void initPer()
	{
		for (PermissonItem permissonItem:mPermissonItems)
		{
			switch (permissonItem.getOperateId())
			{
				case 10:
					isSel = true;
					break;
				case 50:
					isSet = true;
					break;
				case 100:
					isReadMsg = true;

					break;
				case 110:
					isDeviceToggle = true;
					break;
				case 120:
					isReportTask = true;
					break;
				case 130:
					isRejectTask = true;
					break;
				case 80:
					isSendMsg = true;
					break;

				case 90:
					isSendTask = true;
					break;
                case 170:
                    isHasMoreExe = true;
                    break;

                case opeSendAssist:
					canSendAssist = true;
					break;
				default:
					break;
			}
		}
	}
	
	public boolean isSel()
	{
		return isSel;
	}

	/**
	 * Returns the stored list itself, so edits to it change later scans by isReject,
	 * canSendAssistent and setStopTask, but not flags already set.
	 */
	public ArrayList<PermissonItem> getmPermissonItems() {
		return mPermissonItems;
	}
	/**
	 * Replaces the list without running initPer, so the flags still reflect the old list until the
	 * single-receiver path of setStopTask or set runs.
	 */
	public void setmPermissonItems(ArrayList<PermissonItem> mPermissonItems) {
		this.mPermissonItems = mPermissonItems;
	}
	public boolean isSendMsg()
	{
		return isSendMsg;
	}
	public boolean isReadMsg()
	{
		return isReadMsg;
	}
	
	public boolean isDeviceToggle()
	{
		return isDeviceToggle;
	}
	public boolean isSendTask()
	{
		return isSendTask;
	}
	public boolean isReportTask()
	{
		return isReportTask;
	}
	public boolean isRejectTask()
	{
		return isRejectTask;
	}
    public boolean isSet()
    {
        return isSet;
    }


    public void setSel(boolean isSel) {
        this.isSel = isSel;
    }

    public void setSet(boolean isSet) {
        this.isSet = isSet;
    }

    public void setDeviceToggle(boolean isDeviceToggle) {
        this.isDeviceToggle = isDeviceToggle;
    }

    public void setSendTask(boolean isSendTask) {
        this.isSendTask = isSendTask;
    }

    public void setReportTask(boolean isReportTask) {
        this.isReportTask = isReportTask;
    }

    public void setRejectTask(boolean isRejectTask) {
        this.isRejectTask = isRejectTask;
    }

    public void setSendMsg(boolean isSendMsg) {
        this.isSendMsg = isSendMsg;
    }

    public void setReadMsg(boolean isReadMsg) {
        this.isReadMsg = isReadMsg;
    }

    /**
     * With two or more ids, isStopTask becomes true only if every id has an item with that org and
     * operate id 130. Example: for "3,5" where only org 3 has 130, vs is {true,false} and
     * isStopTask ends false. With one id, or an empty string (which splits to one element), it
     * re-runs initPer and copies isRejectTask, and the given id is not compared. A non-numeric id
     * in the multi-id path throws NumberFormatException.
     */
    public void setStopTask(String Receivers) {
		String[] array = Receivers.split(",");
		boolean[] vs = new boolean[array.length];
		for (int i = 0; i < vs.length; i++) {
			vs[i] = false;
		}
		int i = 0;
		if (array.length > 1) {
			for (String id:array) {
				int tid =  Integer.parseInt(id);

				for (PermissonItem permissonItem:mPermissonItems)
				{

					if (tid == permissonItem.getOrgId())
					{
						if (permissonItem.getOperateId() ==  130)
						{
							vs[i] = true;
							break;
						} 
					}
				}
				i++;
			}
			// Stops at the first false, so isStopTask ends as the AND of all entries.
			for (int j = 0; j < vs.length; j++) {
				isStopTask = vs[j];
				if (!isStopTask) {
					break;
				}
			}
			
			return;
		}
		initPer();

		isStopTask = isRejectTask;
	}

    /**
     * True if any item for this org has operate id 130; duplicate items do not change the result.
     */
    public boolean isReject(int Receivers) {
        boolean is = false;

        for (PermissonItem permissonItem:mPermissonItems)
        {

            if (Receivers == permissonItem.getOrgId())
            {
                if (permissonItem.getOperateId() ==  130 )
                {
                    is = true;
                }
            }
        }
        return is;
    } 
	/**
	 * Same steps and result as setStopTask.
	 */
	public void set(String Receivers) {
			String[] array = Receivers.split(",");
			boolean[] vs = new boolean[array.length];
			for (int i = 0; i < vs.length; i++) {
				vs[i] = false;
			}
			int i = 0;
			if (array.length > 1) {
				for (String id:array) {
					int tid =  Integer.parseInt(id);

					for (PermissonItem permissonItem:mPermissonItems)
					{

						if (tid == permissonItem.getOrgId())
						{
							if (permissonItem.getOperateId() ==  130)
							{
								vs[i] = true;
								break;
							} 
						}
					}
					i++;
				}
				for (int j = 0; j < vs.length; j++) {
					isStopTask = vs[j];
					if (!isStopTask) {
						break;
					}
				}
				
				return;
			}
			initPer();

			isStopTask = isRejectTask;
		}
	public boolean isStopTask()
	{
		return isStopTask;
	}

    /**
     * 是否有对应的发起协助权限
     */
	public final boolean canSendAssistent(){
		return canSendAssistent(-1);
	}
    /**
     * A negative orgId matches items of every org; otherwise only that org's items count. The scan
     * stops at the first operate id 150.
     */
    public final boolean canSendAssistent(int orgId){
        boolean canSend = false;
		for (PermissonItem permissonItem:mPermissonItems){
            if (orgId < 0 || orgId == permissonItem.getOrgId()){
                if (permissonItem.getOperateId() == opeSendAssist){
                    canSend = true;
                    break;
                }
            }
        }

		return  canSend;
	}

    public boolean isHasMoreExe() {
        return isHasMoreExe;
    }

    public void setHasMoreExe(boolean isHasMoreExe) {
        this.isHasMoreExe = isHasMoreExe;
    }
}
