/*
 * Plain JUnit tests of JSONParser's four parse methods, which need no Android runner. Three of the
 * methods read a "data" array of objects into model lists, and parseCount reads a top-level
 * "count" field. The second test expects null from every method when an item lacks a field it
 * needs or the text is not JSON.
 */
package com.zaltatix.molecule.parsers;

import com.zaltatix.molecule.models.Compound;
import com.zaltatix.molecule.models.Count;
import com.zaltatix.molecule.models.Elements;
import com.zaltatix.molecule.models.SearchList;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JSONParserTest {

    @Test
    public void parsesEachShape() {
        // Two items are given and all four getters are checked on the second, so both the item
        // order and the field mapping are tested.
        List<SearchList> searchLists = JSONParser.parseSearchList("{\"data\":["
                + "{\"chemicalFormula\":\"H2O\",\"IUPACName\":\"Oxidane\",\"moleculeImage\":\"h2o.png\",\"description\":\"Water\"},"
                + "{\"chemicalFormula\":\"CO2\",\"IUPACName\":\"Carbon dioxide\",\"moleculeImage\":\"co2.png\",\"description\":\"A gas\"}]}");
        assertEquals(2, searchLists.size());
        assertEquals("Carbon dioxide", searchLists.get(1).getIUPACName());
        assertEquals("CO2", searchLists.get(1).getChemicalFormula());
        assertEquals("co2.png", searchLists.get(1).getMoleculeImage());
        assertEquals("A gas", searchLists.get(1).getDescription());

        // One compound per item, holding its properties.
        List<Compound> compounds = JSONParser.parseCompound("{\"data\":["
                + "{\"chemicalFormula\":\"H2O\",\"IUPACName\":\"Oxidane\",\"moleculeImage\":\"h2o.png\",\"description\":\"Water\",\"properties\":["
                + "{\"valueTitle\":\"Mass\",\"valueData\":\"18 g/mol\"},{\"valueTitle\":\"Odor\",\"valueData\":\"None\"}]},"
                + "{\"chemicalFormula\":\"CO2\",\"IUPACName\":\"Carbon dioxide\",\"moleculeImage\":\"co2.png\",\"description\":\"A gas\",\"properties\":[]}]}");
        assertEquals(2, compounds.size());
        assertEquals("Oxidane", compounds.get(0).getIUPACName());
        assertEquals("Water", compounds.get(0).getDescription());
        assertEquals(2, compounds.get(0).getProperties().size());
        // Properties come back as a list of maps. Index 1 is the Odor entry, whose valueData is
        // "None".
        assertEquals("None", ((Map<?, ?>) compounds.get(0).getProperties().get(1)).get("valueData"));
        assertEquals("CO2", compounds.get(1).getChemicalFormula());
        assertEquals("co2.png", compounds.get(1).getMoleculeImage());
        // An empty properties array gives an empty list, not null.
        assertEquals(0, compounds.get(1).getProperties().size());

        List<Elements> elements = JSONParser.parseElement("{\"data\":["
                + "{\"elementName\":\"Hydrogen\",\"elementSymbol\":\"H\",\"quantity\":2},"
                + "{\"elementName\":\"Oxygen\",\"elementSymbol\":\"O\",\"quantity\":1}]}");
        assertEquals(2, elements.size());
        assertEquals("Hydrogen", elements.get(0).getElementName());
        assertEquals("O", elements.get(1).getElementSymbol());
        assertEquals(2, elements.get(0).getQuantity());

        // A single count still comes back wrapped in a one-element list.
        List<Count> count = JSONParser.parseCount("{\"count\":42}");
        assertEquals(1, count.size());
        assertEquals(42, count.get(0).getCount());
    }

    @Test
    public void malformedJsonOrAMissingKeyGivesNull() {
        // The item lacks "description", so the whole result is null rather than a partial list.
        assertNull(JSONParser.parseSearchList("{\"data\":[{\"chemicalFormula\":\"H2O\",\"IUPACName\":\"Oxidane\",\"moleculeImage\":\"h2o.png\"}]}"));
        assertNull(JSONParser.parseCompound("{\"data\":[{\"chemicalFormula\":\"H2O\",\"properties\":[{}]}]}"));
        assertNull(JSONParser.parseElement("{\"data\":[{\"elementName\":\"Hydrogen\",\"elementSymbol\":\"H\"}]}"));
        // The key is "total" instead of "count".
        assertNull(JSONParser.parseCount("{\"total\":42}"));
        assertNull(JSONParser.parseElement("not json"));
    }
}
