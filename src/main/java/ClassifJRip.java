/*
 * Trains WEKA's JRip rule learner on a dataset and cross-validates it. The arguments are the data
 * file path, the output prefix and the fold count. Two UTF-8 files are written. Per-instance
 * predictions are collected in a StringBuffer by the PlainText printer during cross-validation and
 * written to the predictions file. The main report holds the file name, the joined options, the
 * run information, the learned rules, the evaluation summary, the per-class statistics, the
 * confusion matrix and the elapsed time.
 */
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Random;

import weka.classifiers.Evaluation;
import weka.classifiers.evaluation.output.prediction.PlainText;
import weka.classifiers.rules.JRip;
import weka.core.Instances;
import weka.core.converters.ConverterUtils.DataSource;

//WEKA  JRIP CLASSIFIER
public class ClassifJRip
{
    /**
     * The fold count comes from the third argument, so this starting value of 0 is never used.
     */
    private static int folds = 0;

    public static void main(String[] args) throws Exception
    {
        String file = args[0];
        String output = args[1];
        folds = Integer.parseInt(args[2]);

        DataSource source = new DataSource(file);
        Instances data = source.getDataSet();

        // When the dataset defines no class, the last attribute becomes the class.
        if(data.classIndex() == -1)
        {
            data.setClassIndex(data.numAttributes()-1);
        }

        try (Writer writer	= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(output+"_output_Jrip.txt"), "utf-8"));
             Writer writer2	= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(output+"_output_predictions_Jrip.txt"), "utf-8")))
        {
            JRip algorithm = new JRip();
            // Created from the data with its class already set, so the evaluation knows the class
            // attribute and its values.
            Evaluation eval = new Evaluation(data);

            // Writes only the file name, the text after the final '/'.
            writer.write(file.toString().split("/")[(file.toString().split("/").length)-1] +" ");

            //Set the options used by the algorithm.
            String[] options = {"-F", "3" , "-N", "2.0", "-O", "2", "-S", "1"};
            // Sets 3 folds for pruning, a minimum total weight of 2.0 per rule, 2 optimization
            // runs and random seed 1.
            algorithm.setOptions(options);

            //Get the predictions array in the output
            StringBuffer predsBuffer = new StringBuffer();
            PlainText prediction = new PlainText();
            prediction.setHeader(data);
            prediction.setBuffer(predsBuffer);
            String[] predictionOption = {"-p", "1"};
            // Includes the first attribute's value beside each prediction.
            prediction.setOptions(predictionOption);

            // Trains on the whole dataset; these rules are the ones printed, while
            // cross-validation trains separate copies.
            algorithm.buildClassifier(data);

            //Estimate the classifier performance using cross-validation.
            long inizio;
            // Timing starts after training, so only cross-validation and output count.
            inizio = System.currentTimeMillis();
            // The seed is fixed at 1, so the fold split repeats from run to run.
            eval.crossValidateModel(algorithm, data, folds, new Random(1), prediction);

            System.out.println(predsBuffer.toString());
            writer2.write(predsBuffer.toString());
            System.out.println(algorithm.toString());

            String[] opt = algorithm.getOptions();
            String selectedOptions = "";
            for(String option : opt)
            {
                // Options are joined without spaces, so -F and 3 become -F3.
                selectedOptions = selectedOptions.concat(option);
            }
            writer.write(selectedOptions+"\n");

            writer.write("=== Run information ===" + "\n\n");
            writer.write("Instances: " + data.numInstances() + "\n");
            writer.write("Attributes: " + data.numAttributes() + "\n");

            //Print the generated rules and write them into the output file.
            String rules = algorithm.toString();
            writer.write("JRIP rules:\n==========");
            writer.write(rules);
            writer.write(eval.toSummaryString()+"\n");
            //Accuracy by class
            writer.write(eval.toClassDetailsString());
            //Get the confusion matrix
            writer.write(eval.toMatrixString());
            // The elapsed time is divided by 60000 to get minutes, so 30000 ms gives 0.5.
            float finemin = (System.currentTimeMillis() - inizio) / 60000f;
            float finemil = (System.currentTimeMillis() - inizio);
            System.out.println("Execution time "+finemin+" min");
            writer.write("Execution time: "+finemil+"millis");
            System.out.println("file: "+ file.toString() + "\t algorithm: JRip \t opzioni: "+selectedOptions);
            // The try-with-resources block closes the writers again at exit, which has no further
            // effect.
            writer.close();
            writer2.close();
        }
    }
}
