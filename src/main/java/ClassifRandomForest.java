/*
 * Trains a WEKA RandomForest on a dataset after dropping its first column, and cross-validates it.
 * The arguments are the data file path, the output prefix, the fold count and the number of trees.
 * The PlainText printer collects per-instance predictions during cross-validation into a
 * StringBuffer that is written to the predictions file. A second UTF-8 report holds the file name,
 * the options, run information, the printed trees, the summary, the per-class details, the
 * confusion matrix and the elapsed time.
 */
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Random;

import weka.classifiers.Evaluation;
import weka.classifiers.evaluation.output.prediction.PlainText;
import weka.classifiers.trees.RandomForest;
import weka.core.Instances;
import weka.core.converters.ConverterUtils.DataSource;

//WEKA RANDOM FOREST CLASSIFIER
public class ClassifRandomForest {

    /**
     * The starting value of 10 is always replaced by the third argument.
     */
    private static int folds = 10;

    public static void main(String[] args) throws Exception {

        String file = args[0];
        String output = args[1];
        folds = Integer.parseInt(args[2]);

        DataSource source = new DataSource(file);
        // The first column is removed before the class is chosen, so the class becomes the last of
        // the remaining attributes.
        Instances data = source.getDataSet();
        //Delete the first column
        data.deleteAttributeAt(0);
        if (data.classIndex() == -1) {
            data.setClassIndex(data.numAttributes() - 1);
        }

        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(output + "_output_RF.txt"), "utf-8"));
             Writer writer2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(output + "_output_predictions_RF.txt"), "utf-8"))) {

            // Writes only the text after the last '/' of the input path.
            writer.write(file.toString().split("/")[(file.toString().split("/").length) - 1] + " ");

            // With a fourth argument of 100, the options below become -I 100, which builds 100
            // trees.
            RandomForest algorithm = new RandomForest();
            //the number of iterations is taken from the fourth argument
            //set the options used by the algorithm
            String[] options = {"-I", args[3], "-K", "0", "-S", "1"};
            // With -K 0, WEKA picks its default number of random attributes per split; -S 1 fixes
            // the random seed.
            algorithm.setOptions(options);

            //get predictions
            StringBuffer predsBuffer = new StringBuffer();
            PlainText prediction = new PlainText();
            // The printer uses the reduced header, so its attribute 1 is the column that was
            // second in the file.
            prediction.setHeader(data);
            prediction.setBuffer(predsBuffer);
            String[] predictionOption = {"-p", "1"};
            prediction.setOptions(predictionOption);

            // Trains on all the data; cross-validation below trains its own copies for each fold.
            algorithm.buildClassifier(data);

            //Estimate classifier performance using cross-validation.
            long inizio;
            // The timer starts after full training, so only cross-validation and output are timed.
            inizio = System.currentTimeMillis();
            // The seed is fixed at 1, so the fold split repeats from run to run.
            Evaluation eval = new Evaluation(data);
            //fixed seed for reproducibility
            eval.crossValidateModel(algorithm, data, folds, new Random(1), prediction);

            System.out.println(predsBuffer.toString());
            writer2.write(predsBuffer.toString());

            //Enable printing of the trees and get the options
            algorithm.setPrintClassifiers(true);
            // Read after the print flag is switched on, so the joined option string reflects that
            // setting.
            String[] opt = algorithm.getOptions();
            String selectedOptions = "";
            // The options are concatenated with no spaces, for example -I and 100 become -I100.
            for (String option : opt) {
                selectedOptions = selectedOptions.concat(option);
            }
            writer.write(selectedOptions + "\n");

            writer.write(eval.getRevision() + "\n");
            writer.write("=== Run information ===" + "\n\n");
            writer.write("Instances: " + data.numInstances() + "\n");
            writer.write("Attributes: " + data.numAttributes() + "\n");

            //print trees and write them out
            String resultTrees = algorithm.toString();
            writer.write("randomForest tree:\n==========");
            writer.write(resultTrees);
            writer.write(eval.toSummaryString() + "\n");
            //Accuracy by class
            writer.write(eval.toClassDetailsString());
            //Get the confusion matrix
            writer.write(eval.toMatrixString());
            // The elapsed time is divided by 60000 to get minutes, so 120000 ms gives 2.0.
            float finemin = (System.currentTimeMillis() - inizio) / 60000f;
            float finemil = System.currentTimeMillis() - inizio;
            System.out.println("Execution time " + finemin + " min");
            writer.write("Execution time: " + finemil + "millis");
            System.out.println("file: " + file.toString() + "\t algorithm: RandomForest \t options: " + selectedOptions);
            writer.close();
            writer2.close();
        }
    }
}
