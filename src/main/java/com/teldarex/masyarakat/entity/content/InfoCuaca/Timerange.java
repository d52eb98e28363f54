/*
 * Maps one JSON time-range entry whose "value" key may hold either an array of objects or a single
 * object. The nested deserializer first lets a plain Gson fill type, datetime and h. It then reads
 * "value" by hand and stores the result through setValues, so both shapes come out of getMyValue
 * as a list.
 */
package com.teldarex.masyarakat.entity.content.InfoCuaca;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Timerange
{
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("datetime")
    @Expose
    private String datetime;

    public List<Value> myValue;

    public void setValues(List<Value> values) {
        this.myValue = values;
    }

    public List<Value> getMyValue() {
        return myValue;
    }
    @SerializedName("h")
    @Expose
    private String h;

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public String getDatetime ()
    {
        return datetime;
    }

    public void setDatetime (String datetime)
    {
        this.datetime = datetime;
    }

    public String getH ()
    {
        return h;
    }

    public void setH (String h)
    {
        this.h = h;
    }


    public static class TimerangeDeserilizer implements JsonDeserializer<Timerange> {
        @Override
        public Timerange deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {

            // A fresh Gson carries no custom adapters, so it maps the annotated fields without
            // calling this deserializer again.
            Gson gson = new Gson();

            Timerange timerange = gson.fromJson(json, Timerange.class);

            JsonObject timerangeObject = json.getAsJsonObject();

            if (timerangeObject.has("value")) {
                try {
                    // getAsJsonArray throws ClassCastException when "value" is an object, which
                    // sends control to the catch branch; an empty array yields an empty list.
                    JsonArray templateCategoriesArray = timerangeObject.getAsJsonArray("value");

                    List<Value> values = new ArrayList<>();
                    for (int i = 0; i < templateCategoriesArray.size(); i++) {
                        Value categoryObject = new Value();
                        JsonObject x = templateCategoriesArray.get(i).getAsJsonObject();

                        categoryObject.setContent(x.get("content").getAsString());

                        categoryObject.setUnit(x.get("unit").getAsString());
                        values.add(categoryObject);
                    }
                    timerange.setValues(values);
                } catch (Exception e) {
                    // "value" is a single object instead of an array
                    JsonObject valObj = timerangeObject.getAsJsonObject("value");
                    // Example: {"value":{"content":"28","unit":"C"}} becomes a one-element list
                    // holding content 28 and unit C.
                    List<Value> values = new ArrayList<>();
                    Value value = new Value();
                    value.setContent(valObj.get("content").getAsString());

                    value.setUnit(valObj.get("unit").getAsString());

                    values.add(value);
                    timerange.setValues(values);
                }
            }
            return timerange;
        }
    }
}
