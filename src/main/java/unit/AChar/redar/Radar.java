package unit.AChar.redar;

/**
 * One series of a radar chart: a name, a record count and one value per axis.
 */
public class Radar {

	String name;
	int count;
	float[] values;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float[] getValues() {
		return values;
	}

	public void setValues(float[] values) {
		this.values = values;
	}

	/**
	 * The largest value, or 0 without values.
	 */
	public float getMaxVal() {
		float max = 0;
		if (values != null) {
			for (float value : values) {
				if (value > max) {
					max = value;
				}
			}
		}
		return max;
	}
}
