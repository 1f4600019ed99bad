package com.brirovio.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Class to handle Series.
 */
public class Series {
    /**
     * The map always holds exactly one entry, keyed by the series name and holding its values.
     */
    private HashMap<String, float[]> map;

    protected Series(String seriesName, List valueList) {
        map = new HashMap<String, float[]>();
        float[] values = new float[valueList.size()];
        for (int i = 0; i < valueList.size(); i++) {
            // Each element must be a Float; any other element type throws ClassCastException, and
            // a null element throws NullPointerException on unboxing.
            float value = (Float) valueList.get(i);
            values[i] = value;
        }
        map.put(seriesName, values);

    }

    /**
     * To get series name.
     *
     * @return name of the series
     */
    public String getName() {
        // Reads the single key as the name; this relies on the map never holding more than one
        // entry.
        Set keyset = map.keySet();
        Object[] keys = keyset.toArray();
        return (String) keys[0];
    }
    /**
     * To set Series name.
     * @param name - name of the series
     */
    public void setName(String name) {
        String key = getName();
        float[] values = map.get(key);
        // The old key is removed before the new one is put, which keeps the single-entry rule;
        // renaming to the same name still keeps the values.
        map.remove(key);
        map.put(name, values);
    }
    /**
     * Used to  construct an instance of series.
     *
     * @param seriesName - Name of the series.
     * @param valueList  - float array of Values.
     */
    public Series(String seriesName, float[] valueList) {

        map = new HashMap<String, float[]>();
        // The array is stored as given, not copied, so the caller's later writes to it change this
        // series.
        map.put(seriesName, valueList);
    }
    protected HashMap<String, float[]> getSeries() {
        return map;
    }
    /**
     * Used to get values in the Series.
     *
     * @return float[] - series values.
     */
    public float[] getValues() {
        return  map.get(getName());
    }
    /**
     * Used to add a value in the series.
     *
     * @param value - float value to be added to series.
     */
    public void addValue(float value) {
        // The array grows by one on every call, so adding n values one at a time copies on the
        // order of n squared elements. For example, values {1, 2} plus 3 gives a new array {1, 2,
        // 3}.
        float[] values = getValues();
        float[] valueList = new float[values.length + 1];
        System.arraycopy(values, 0, valueList, 0, values.length);
        valueList[values.length] = value;
        map.put(getName(), valueList);
    }

    /**
     * Used to replace the values in the series.
     *
     * @param valueList - float array of Values.
     */
    public void setValues(float[] valueList) {
        map.put(getName(), valueList);
    }
}
