/*
 * Holds one recorded farm operation (fertilizing, spraying, forage or vaccine) as a set of string
 * fields, and provides static helpers for lists of them. Each get* fetcher sends the task record
 * ID and task ID to a service endpoint through DataAsyn. Its setData override turns the returned
 * JSON into a list with setOperationData, stores that list on the task and then notifies the
 * optional callback. The to* helpers send such a list from a MainAct to TaskOperatorAct, tagged
 * with the matching type constant. Instances travel as Serializable intent extras or through the
 * Parcelable methods, whose field order must stay matched.
 */
package Static;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.task.TaskOperatorAct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskOperation implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	// 施肥操作
	public static final int TASK_OPERATION_FERTILIZES = 0;
	// 喷药操作
	public static final int TASK_OPERATION_SPRAYS = 1;
	// 青贮饲料
	public static final int TASK_OPERATION_FORAGE = 2;
	// 疫苗接种
	public static final int TASK_OPERATION_VACCINE = 3;

	/**
	 * Extra key under which the to* helpers store the operation list; the receiving screen must
	 * read the list back with this same key.
	 */
	public static final String TaskOperation_2 = "TaskOperation";
	
	/** 操作名称：农料 疫苗 青贮 */
	String name = "";

	/** 操作类型 */
	int type;

	/** 产地 */
	String source = "";

	/** 用量 */
	String amount = "";
	
	/** 品牌 */
	String brand = "";

	/** 批次 */
	String batch = "";

	/** 防疫方式 */
	String immunization = "";

	/**
	 * 获取农事操作记录 - 施肥
	 * 
	 * 这里使用回调
	 * 
	 * @param infoTask
	 */
	public static final void getTaskOperationFertilizes(Context context, Task infoTask, final Task task,
			final CallBack callBack) {
		// The two IDs come from different Task objects: the record ID from the task that receives
		// the list, and the task ID from infoTask.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("TaskRecordID", task.getTaskRecordID());
		map.put("TaskID", infoTask.getTaskID());
		// The result list is written onto task before the callback runs, so the callback sees the
		// populated list. A JSONException from a missing field leaves setOperationData before
		// either the setter or the callback is reached.
		new DataAsyn(context) {
			@Override
			public void setData(JSONObject jsonObject) throws JSONException {
				task.setFertilizesList(setOperationData(jsonObject, TASK_OPERATION_FERTILIZES));
				// callBack may be null when the caller only needs the task updated.
				if (callBack != null) {
					callBack.exe(task);
				}
			}
		}.execute(map, "http://203.0.113.1:8003/UserTaskReceiveService.svc/GetFertilizerOperation");
	}

	/**
	 * 获取农事操作记录 - 喷药
	 * 
	 * 这里使用回调
	 * 
	 * @param infoTask
	 */
	public static final void getTaskOperationSprays(Context context, Task infoTask, final Task task,
			final CallBack callBack) {
		// Same request and flow as the fertilizer fetch; only the endpoint, the setter on task and
		// the type passed to setOperationData differ.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("TaskRecordID", task.getTaskRecordID());
		map.put("TaskID", infoTask.getTaskID());
		new DataAsyn(context) {
			@Override
			public void setData(JSONObject jsonObject) throws JSONException {
				task.setSpraysList(setOperationData(jsonObject, TASK_OPERATION_SPRAYS));
				if (callBack != null) {
					callBack.exe(task);
				}
			}
		}.execute(map, "http://203.0.113.1:8003/UserTaskReceiveService.svc/GetSprayingOperation");
	}

	/**
	 * 获取农事操作记录 - 青贮饲料
	 * 
	 * 这里使用回调
	 * 
	 * @param infoTask
	 */
	public static final void getTaskOperationForage(Context context, Task infoTask, final Task task,
			final CallBack callBack) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("TaskRecordID", task.getTaskRecordID());
		map.put("TaskID", infoTask.getTaskID());
		new DataAsyn(context) {
			@Override
			public void setData(JSONObject jsonObject) throws JSONException {
				task.setForageList(setOperationData(jsonObject, TASK_OPERATION_FORAGE));
				if (callBack != null) {
					callBack.exe(task);
				}
			}
		}.execute(map, "http://203.0.113.1:8003/UserTaskReceiveService.svc/GetForageOperation");
	}

	/**
	 * 获取农事操作记录 - 疫苗接种
	 * 
	 * 这里使用回调
	 * 
	 * @param infoTask
	 */
	public static final void getTaskOperationVaccine(Context context, Task infoTask, final Task task,
			final CallBack callBack) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("TaskRecordID", task.getTaskRecordID());
		map.put("TaskID", infoTask.getTaskID());
		new DataAsyn(context) {
			@Override
			public void setData(JSONObject jsonObject) throws JSONException {
				task.setVaccineList(setOperationData(jsonObject, TASK_OPERATION_VACCINE));
				if (callBack != null) {
					callBack.exe(task);
				}
			}
		}.execute(map, "http://203.0.113.1:8003/UserTaskReceiveService.svc/GetVaccineOperation");
	}

	/**
	 * Builds one TaskOperation per element of the response's Items array, reading keys that depend
	 * on type. Every key read by the chosen case must be present, because getString, getInt and
	 * getDouble throw JSONException otherwise. An empty Items array yields an empty list. A type
	 * outside the four constants gives every entry empty strings, amount "0.0" and type 0.
	 */
	public static final ArrayList<TaskOperation> setOperationData(JSONObject jsonObject, int type) throws JSONException {
		ArrayList<TaskOperation> taskOperationList = new ArrayList<TaskOperation>();
		JSONArray tmpJsonArray = jsonObject.getJSONArray("Items");
		for (int i = 0; i < tmpJsonArray.length(); i++) {
			TaskOperation operation = new TaskOperation();
			JSONObject jsonObj = tmpJsonArray.getJSONObject(i);

			// These defaults stay for fields a case does not read: only fertilizer sets tmpType,
			// only vaccine sets batch and immunization, and vaccine leaves brand empty.
			String tmpName = "";
			int tmpType = 0;
			String tmpSource = "";
			double tmpAmount = 0;
			String tmpBrand = "";
			String tmpBatch = "";
			String tmpImmunization = "";

			switch (type) {
			case TASK_OPERATION_FERTILIZES:
				tmpName = jsonObj.getString("FertilizerName");
				tmpType = jsonObj.getInt("FertilizerType");
				tmpSource = jsonObj.getString("FertilizerSource");
				tmpAmount = jsonObj.getDouble("FertilizerAmount");
				tmpBrand = jsonObj.getString("FertilizerBrand");
				break;
			case TASK_OPERATION_SPRAYS:
				tmpName = jsonObj.getString("PesticideName");
				// Keys here must match the service's field names exactly as spelled.
				tmpSource = jsonObj.getString("PesticideSoucre");
				tmpAmount = jsonObj.getDouble("SprayAumont");
				tmpBrand = jsonObj.getString("PesticideBrand");
				break;
			case TASK_OPERATION_FORAGE:
				tmpName = jsonObj.getString("ForageName");
				tmpSource = jsonObj.getString("ForageSource");
				tmpAmount = jsonObj.getDouble("ForageAmount");
				tmpBrand = jsonObj.getString("ForageBrand");
				break;
			case TASK_OPERATION_VACCINE:
				tmpName = jsonObj.getString("VaccineName");
				tmpSource = jsonObj.getString("VaccineSource");
				tmpAmount = jsonObj.getDouble("VaccineDose");
				tmpBatch = jsonObj.getString("VaccineBatch");
				tmpImmunization = jsonObj.getString("VaccineImmunization");
				break;
			}
			operation.setName(tmpName);
			operation.setSource(tmpSource);
			// The amount is numeric in the JSON but stored as text via String.valueOf(double), so
			// 2 becomes "2.0" and 0.5 stays "0.5".
			operation.setAmount(String.valueOf(tmpAmount));
			operation.setBrand(tmpBrand);
			operation.setBatch(tmpBatch);
			operation.setImmunization(tmpImmunization);
			operation.setType(tmpType);
			taskOperationList.add(operation);
		}
		return taskOperationList;
	}

	/**
	 * 跳转至 - 查看化肥使用列表
	 * 
	 * @param mContext
	 * @param fertilizesList
	 */
	public static final void toFertilize(Context mContext, ArrayList<TaskOperation> fertilizesList) {
		// The list goes through the Serializable overload of putExtra, so TaskOperation and its
		// list must stay serializable. The cast requires mContext to be a MainAct, or a
		// ClassCastException is thrown. Each of the four helpers passes its own request code (14,
		// 15, 20, 21).
		Intent intentFertilizes = new Intent(mContext, TaskOperatorAct.class);
		intentFertilizes.putExtra("result_type", TASK_OPERATION_FERTILIZES);
		intentFertilizes.putExtra(TaskOperation_2, fertilizesList);
		((MainAct) mContext).startActivityForResultByFlag(intentFertilizes, 14);
	}

	/**
	 * 跳转至 - 查看喷药使用记录列表
	 * 
	 * @param mContext
	 * @param spraysList
	 */
	public static final void toSprays(Context mContext, ArrayList<TaskOperation> spraysList) {
		Intent intentFertilizes = new Intent(mContext, TaskOperatorAct.class);
		intentFertilizes.putExtra("result_type", TASK_OPERATION_SPRAYS);
		intentFertilizes.putExtra(TaskOperation_2, spraysList);
		((MainAct) mContext).startActivityForResultByFlag(intentFertilizes, 15);
	}

	/**
	 * 跳转至 - 查看青贮饲料使用记录列表
	 * 
	 * @param mContext
	 * @param forageList
	 */
	public static final void toForage(Context mContext, ArrayList<TaskOperation> forageList) {
		Intent intent = new Intent(mContext, TaskOperatorAct.class);
		intent.putExtra("result_type", TASK_OPERATION_FORAGE);
		intent.putExtra(TaskOperation_2, forageList);
		((MainAct) mContext).startActivityForResultByFlag(intent, 20);
	}

	/**
	 * 跳转至 - 查看疫苗使用记录列表
	 * 
	 * @param mContext
	 * @param vaccineList
	 */
	public static final void toVaccine(Context mContext, ArrayList<TaskOperation> vaccineList) {
		Intent intent = new Intent(mContext, TaskOperatorAct.class);
		intent.putExtra("result_type", TASK_OPERATION_VACCINE);
		intent.putExtra(TaskOperation_2, vaccineList);
		((MainAct) mContext).startActivityForResultByFlag(intent, 21);
	}

	public String getName() {
		return name;
	}

	/**
	 * Each setter turns null into an empty string, so values taken from JSON or a Parcel are
	 * stored as "" rather than null.
	 */
	public void setName(String name) {
		if (name == null) {
			name = "";
		}
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		if (source == null) {
			source = "";
		}
		this.source = source;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		if (amount == null) {
			amount = "";
		}
		this.amount = amount;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		if (brand == null) {
			brand = "";
		}
		this.brand = brand;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		if (batch == null) {
			batch = "";
		}
		this.batch = batch;
	}

	public String getImmunization() {
		return immunization;
	}

	public void setImmunization(String immunization) {
		if (immunization == null) {
			immunization = "";
		}
		this.immunization = immunization;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The write order (type, name, amount, source, brand, batch, immunization) must match the
		// read order in CREATOR.createFromParcel; changing one without the other shifts every
		// later field.
		dest.writeInt(this.type);
		dest.writeString(this.name);
		dest.writeString(this.amount);
		dest.writeString(this.source);
		dest.writeString(this.brand);
		dest.writeString(this.batch);
		dest.writeString(this.immunization);
	}

	public static final Parcelable.Creator<TaskOperation> CREATOR = new Creator<TaskOperation>() {

		@Override
		public TaskOperation createFromParcel(Parcel source) {
			// Reading through the setters also turns any null string from the parcel into "".
			TaskOperation ope = new TaskOperation();
			ope.setType(source.readInt());
			ope.setName(source.readString());
			ope.setAmount(source.readString());
			ope.setSource(source.readString());
			ope.setBrand(source.readString());
			ope.setBatch(source.readString());
			ope.setImmunization(source.readString());
			return ope;
		}

		@Override
		public TaskOperation[] newArray(int size) {
			return new TaskOperation[size];
		}

	};

	/**
	 * Receives the same Task instance that was passed to a get* fetcher, after its operation list
	 * has been set.
	 */
	public interface CallBack {
		void exe(Task task);
	}
}
