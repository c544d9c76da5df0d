/*
 * Runs a principal components analysis with WEKA on one dataset, using the last attribute as the
 * class. It keeps enough components to cover 95% of the variance and prints the model and the
 * dataset summary. It then ranks the resulting components with a Ranker and prints the ranked
 * attribute indices and their scores.
 */
import java.util.Arrays;

import weka.attributeSelection.AttributeSelection;
import weka.attributeSelection.PrincipalComponents;
import weka.attributeSelection.Ranker;
import weka.core.Instances;
import weka.core.converters.ConverterUtils.DataSource;

//WEKA PRINCIPAL COMPONENTS ANALYSIS
public class PCAweka {

    public static void main(String[] args) throws Exception {

        //Weka Attribute Selection Tool
        PrincipalComponents pca = new PrincipalComponents();
        // The first argument, when present, is the input file; otherwise a fixed path is used.
        String filename = args.length > 0 ? args[0] : "/Users/mac/Tesi/GenomeDataIntegration/kirp/RNA_Matrix_kirp.csv";
        DataSource source = new DataSource(filename);
        Instances dataSet = source.getDataSet();
        //setting class attribute
        dataSet.setClassIndex(dataSet.numAttributes() - 1);
        String[] options = new String[4];
        options[0] = "-R";
        options[1] = "0.95";
        options[2] = "-A";
        // This limit of 5 is replaced by the next call, where -1 puts every attribute name in the
        // component descriptions.
        options[3] = "5"; // max number of attribute names
        pca.setOptions(options);
        pca.setMaximumAttributeNames(-1);
        pca.buildEvaluator(dataSet);
        System.out.println(pca.toString());
        System.out.println(dataSet.toSummaryString());
        int k = dataSet.numAttributes();
        Ranker ranker = new Ranker();
        // With 100 attributes the ranker is asked to keep 98.
        ranker.setNumToSelect(k - 2);
        AttributeSelection attsel = new AttributeSelection();  //package weka.attributeSelection!
        attsel.setEvaluator(pca);
        attsel.setSearch(ranker);
        attsel.SelectAttributes(dataSet);
        // Runs the search directly on this ranker so that its ranked list can be read below.
        ranker.search(pca, dataSet);

        //Check again attributes significacnce
        System.out.println(Arrays.deepToString(ranker.rankedAttributes()));
        ranker.toString();
    }
}
