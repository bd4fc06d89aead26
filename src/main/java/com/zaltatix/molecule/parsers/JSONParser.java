/*
 * Turns JSON text into lists of model objects through four independent static methods that share
 * no state. Each parses the whole string as an object, reads its data array or count value, and
 * builds a new list. Any JSONException, from malformed text, a missing key or a wrong type, prints
 * a stack trace and returns null rather than a partial list, so callers must check for null; an
 * empty data array yields an empty list.
 */
package com.zaltatix.molecule.parsers;

import com.zaltatix.molecule.models.Compound;
import com.zaltatix.molecule.models.Count;
import com.zaltatix.molecule.models.Elements;
import com.zaltatix.molecule.models.SearchList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Expects data entries with elementName, elementSymbol and an integer quantity.
     */
    public static List<Elements> parseElement(String jsonLine){
        JSONObject reader;
        List<Elements> elements = null;

        try{
            reader = new JSONObject(jsonLine);
            // Throws, and so returns null, when data is absent or not an array.
            JSONArray data = reader.getJSONArray("data");
            elements = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {
                JSONObject dataObject = data.getJSONObject(i);
                Elements element = new Elements();

                element.setElementName(dataObject.getString("elementName"));
                element.setElementSymbol(dataObject.getString("elementSymbol"));
                element.setQuantity(dataObject.getInt("quantity"));

                elements.add(element);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            // Discards entries already added, so one bad entry fails the whole call.
            elements = null;
        }
        return elements;
    }

    /**
     * Expects data entries with chemicalFormula, IUPACName, moleculeImage, description and a
     * properties array of objects.
     */
    public static List<Compound> parseCompound(String jsonLine){
        JSONObject reader;
        List<Compound> compounds = null;

        try{
            reader = new JSONObject(jsonLine);
            JSONArray data = reader.getJSONArray("data");
            compounds = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {
                JSONObject dataObject = data.getJSONObject(i);

                // Read first, so an entry lacking properties fails before any field is set, and
                // the whole call returns null.
                JSONArray properties = dataObject.getJSONArray("properties");
                Compound compound = new Compound();
                compound.setChemicalFormula(dataObject.getString("chemicalFormula"));
                compound.setIUPACName(dataObject.getString("IUPACName"));
                compound.setMoleculeImage(dataObject.getString("moleculeImage"));
                // The JSON key is lowercase description, unlike the Description field it fills.
                compound.setDescription(dataObject.getString("description"));
                // A fresh list is needed because the loop below appends through getProperties().
                compound.setProperties(new ArrayList<Object>());
                for(int j = 0; j<properties.length(); j++){
                    JSONObject propertyObject = properties.getJSONObject(j);
                    // Each property keeps its keys, such as valueTitle and valueData, as strings.
                    Map<String, String> property = new HashMap<>();
                    // Copies every key of the property object, whatever its name; the HashMap
                    // keeps no key order.
                    for (Iterator<String> keys = propertyObject.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        property.put(key, propertyObject.getString(key));
                    }
                    compound.getProperties().add(property);
                }
                compounds.add(compound);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            // As in the other methods, compounds parsed earlier in the array are dropped too.
            compounds = null;
        }
        return compounds;
    }

    /**
     * Same data layout as parseCompound minus properties; any extra keys in an entry are ignored.
     */
    public static List<SearchList> parseSearchList(String jsonLine){
        JSONObject reader;
        List<SearchList> searchResults = null;

        try{
            reader = new JSONObject(jsonLine);
            JSONArray data = reader.getJSONArray("data");
            searchResults = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {
                SearchList searchList = new SearchList();
                JSONObject dataObject = data.getJSONObject(i);
                searchList.setChemicalFormula(dataObject.getString("chemicalFormula"));
                searchList.setIUPACName(dataObject.getString("IUPACName"));
                searchList.setMoleculeImage(dataObject.getString("moleculeImage"));
                searchList.setDescription(dataObject.getString("description"));

                searchResults.add(searchList);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            searchResults = null;
        }
        return searchResults;
    }

    /**
     * Reads a top-level integer count with no data array, returning a one-element list, e.g.
     * {"count":5} gives a single Count holding 5.
     */
    public static List<Count> parseCount(String jsonLine){
        JSONObject reader;
        List<Count> count = null;

        try{
            reader = new JSONObject(jsonLine);
            count = new ArrayList<>();

            Count counter = new Count();
            counter.setCount(reader.getInt("count"));

            count.add(counter);
        }catch (JSONException e) {
            e.printStackTrace();
            // A missing or non-integer count yields null, not an empty list.
            count = null;
        }
        return count;
    }
}
