/*
 * Trains a WEKA J48 decision tree on a dataset and estimates its accuracy by cross-validation,
 * writing two UTF-8 reports whose names start with a given prefix. The arguments are the data file
 * path, the output prefix and the fold count. The PlainText printer is handed to cross-validation,
 * which fills a shared StringBuffer with per-instance predictions for the predictions file. The
 * other report gathers the data file name, the tree's options, run information, the tree graph,
 * the summary, the per-class details, the confusion matrix and the elapsed time.
 */
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Random;

import weka.classifiers.Evaluation;
import weka.classifiers.evaluation.output.prediction.PlainText;
import weka.classifiers.trees.J48;
import weka.core.Instances;
import weka.core.converters.ConverterUtils.DataSource;

//WEKA J48 CLASSIFIER
public class ClassifJ48 {

    /**
     * Holds the fold count; the third argument always overwrites this value before it is used.
     */
    private static int folds = 0;

    public static void main(String arg[])
            throws Exception {

        String file = arg[0];
        String output = arg[1];
        folds = Integer.parseInt(arg[2]);

        DataSource source = new DataSource(file);
        Instances data = source.getDataSet();

        // A class index of -1 means the loaded data names no class attribute.
        if (data.classIndex() == -1) {
            // The last column is used as the class label.
            data.setClassIndex(data.numAttributes() - 1);
        }

        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(output + "_output_J48.txt"), "utf-8"));
             Writer writer2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(output + "_output_predictions_J48.txt"), "utf-8"))) {

            // Keeps only the text after the last '/', so data/kirp/x.csv is written as x.csv; a
            // path with no '/' is written whole.
            writer.write(file.toString().split("/")[(file.toString().split("/").length) - 1] + " ");

            J48 tree = new J48();
            //set the options used by the algorithm
            String[] options = {"-C", "0.25", "-M", "2"};
            // Sets the pruning confidence to 0.25 and the minimum number of instances per leaf to
            // 2.
            tree.setOptions(options);

            //get predictions
            StringBuffer predsBuffer = new StringBuffer();
            PlainText prediction = new PlainText();
            // The printer needs the dataset header to name the classes and attributes in each
            // prediction line.
            prediction.setHeader(data);
            prediction.setBuffer(predsBuffer);
            // Adds the value of attribute 1 (the first column) to each prediction line.
            String[] predictionOption = {"-p", "1"};
            prediction.setOptions(predictionOption);

            // Trains on all the data; this full-data tree is the one printed and graphed, while
            // cross-validation trains its own copies for each fold.
            tree.buildClassifier(data);

            //Estimate classifier performance using cross-validation.
            long inizio;
            // The timer starts after the full training, so the measured time covers
            // cross-validation and report writing only.
            inizio = System.currentTimeMillis();
            Evaluation eval = new Evaluation(data);
            //fixed seed for reproducibility
            eval.crossValidateModel(tree, data, folds, new Random(1), prediction);

            System.out.println(predsBuffer.toString());
            writer2.write(predsBuffer.toString());

            //Print the tree and get the options
            System.out.println(tree.toString());

            // The options are joined with no separator, so -C and 0.25 become -C0.25.
            String[] opt = tree.getOptions();
            String selectedOptions = "";
            for (String option : opt) {
                selectedOptions = selectedOptions.concat(option);
            }
            writer.write(selectedOptions + "\n");

            writer.write(eval.getRevision() + "\n");
            writer.write("=== Run information ===" + "\n\n");
            writer.write("Instances: " + data.numInstances() + "\n");
            writer.write("Attributes: " + data.numAttributes() + "\n");

            //Print graph of the  decision tree and write out the tree
            String graph_tree = tree.graph();
            writer.write("J48 rules:\n==========");
            writer.write(graph_tree);
            writer.write(eval.toSummaryString() + "\n");
            //Accuracy by class
            writer.write(eval.toClassDetailsString());
            //Get the confusion matrix
            writer.write(eval.toMatrixString());
            // Converts milliseconds to minutes, so 90000 ms gives 1.5.
            float finemin = (System.currentTimeMillis() - inizio) / 60000f;
            float finemil = System.currentTimeMillis() - inizio;
            System.out.println("Execution time " + finemin + " min");
            writer.write("Execution time: " + finemil + "millis");
            System.out.println("file: " + file.toString() + "\t algorithm: J48 \t options: " + selectedOptions);
            // The try-with-resources block closes both writers again on exit, which has no further
            // effect.
            writer.close();
            writer2.close();
        }
    }
}
