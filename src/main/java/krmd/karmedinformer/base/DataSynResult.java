/*
 * Holds a list of strings in one public field, with no further logic.
 */
package krmd.karmedinformer.base;

import java.util.List;

public class DataSynResult {
    public List<String> data;
}
