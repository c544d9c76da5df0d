/*
 * Captures standard output while PCAweka's main analyses the shared 14-instance CSV, then checks
 * the printed eigenvectors, instance count and ranking.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

//Runs PCAweka's main on the test data set and reads what it prints
public class PCAwekaTest {

    @Test
    public void printsComponentsSummaryAndRanking() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, "utf-8"));
        try {
            PCAweka.main(new String[]{ClassifiersTest.DATASET});
        } finally {
            // Restored in finally so later tests print normally even if main throws.
            System.setOut(stdout);
        }
        String text = out.toString("utf-8");
        assertTrue(text.contains("Eigenvectors"));
        assertTrue(text.contains("Num Instances:  14"));
        assertTrue(text.matches("(?s).*\\[\\[\\d+\\.0, -?\\d\\.\\d+(E-?\\d+)?\\], .*"));
        // A double[][] printed without formatting would show as "[[D@".
        assertFalse(text.contains("[[D@"));
    }
}
