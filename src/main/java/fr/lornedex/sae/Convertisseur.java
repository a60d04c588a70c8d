package fr.lornedex.sae;

// Point d'entrée principal de l'application du convertisseur PIF.
public class Convertisseur {

    // méthode principal du programme
    public static void main(String[] args) {
        String inputPath = null;
        String outputPath = null;

        // Vérifie la présence d'arguments pour le mode non interactif
        if (args.length >= 1) {
            inputPath = args[0];
        }
        if (args.length >= 2) {
            outputPath = args[1];
        }

        // Initialisation de la fenêtre PIF
        ConverterWindow window = new ConverterWindow();

        // Démarrage du contrôleur avec les chemins éventuels
        ConverterController controller = new ConverterController(window, inputPath, outputPath);
        controller.conversionProcess();
    }
}
