/*
 * Runs the three classifier entry points on a 14-instance CSV and checks the files they write.
 * Each test passes the dataset path, an output prefix in a fresh temporary folder and a fold
 * count. checkOutputs then reads prefix plus fixed suffixes for the report and predictions, and
 * each test adds model-specific checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//Runs each classifier's main on the test data set, as a user starts it
public class ClassifiersTest {

    /**
     * Resolved once at class load against the working directory, so tests must run from the
     * project root.
     */
    static final String DATASET = new File("src/test/resources/expression.csv").getAbsolutePath();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String prefix() {
        // Each output file name is this path plus a suffix, so every run writes only inside its
        // own temporary folder.
        return new File(folder.getRoot(), "run").getPath();
    }

    //checks the report and the predictions file, and returns the report
    private String checkOutputs(String report, String predictions, int attributes) throws Exception {
        String text = Files.readString(new File(prefix() + report).toPath());
        assertTrue(text.startsWith("expression.csv "));
        assertTrue(text.contains("Instances: 14\n"));
        assertTrue(text.contains("Attributes: " + attributes + "\n"));
        assertTrue(text.contains("Correctly Classified Instances"));
        assertTrue(text.contains("=== Detailed Accuracy By Class ==="));
        assertTrue(text.contains("=== Confusion Matrix ==="));

        String preds = Files.readString(new File(prefix() + predictions).toPath());
        // Matches one prediction row: an instance number, then actual and predicted values as
        // index:label, so 14 matches mean one row per instance.
        Matcher m = Pattern.compile("(?m)^\\s+\\d+\\s+\\d+:\\w+\\s+\\d+:\\w+").matcher(preds);
        int count = 0;
        while (m.find()) {
            count++;
        }
        assertEquals(14, count);
        return text;
    }

    @Test
    public void j48WritesTreeReportAndPredictions() throws Exception {
        ClassifJ48.main(new String[]{DATASET, prefix(), "3"});
        String text = checkOutputs("_output_J48.txt", "_output_predictions_J48.txt", 22);
        assertTrue(text.contains("-C0.25-M2\n"));
        assertTrue(text.contains("digraph J48Tree {"));
    }

    @Test
    public void jripWritesRulesReportAndPredictions() throws Exception {
        ClassifJRip.main(new String[]{DATASET, prefix(), "3"});
        String text = checkOutputs("_output_Jrip.txt", "_output_predictions_Jrip.txt", 22);
        assertTrue(text.contains("Number of Rules"));
    }

    @Test
    public void randomForestDropsFirstColumnAndPrintsEveryTree() throws Exception {
        ClassifRandomForest.main(new String[]{DATASET, prefix(), "3", "5"});
        // 21 attributes here against 22 for the other two, because this classifier is expected to
        // drop the first column.
        String text = checkOutputs("_output_RF.txt", "_output_predictions_RF.txt", 21);
        assertTrue(text.contains("-I5"));
        // With limit -1 the split keeps a trailing empty piece, so pieces minus one counts tree
        // headers; five matches the "5" argument.
        assertEquals(5, text.split("RandomTree\n==========", -1).length - 1);
    }

    @Test(expected = IllegalArgumentException.class)
    public void oneFoldIsRefused() throws Exception {
        ClassifJ48.main(new String[]{DATASET, prefix(), "1"});
    }
}
