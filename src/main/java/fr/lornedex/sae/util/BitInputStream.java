package fr.lornedex.sae.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lit un flux d'entrée au niveau du bit plutôt que de l'octet.
 * Utile pour décoder un fichier binaire contenant des données compressées.
 */
public class BitInputStream {

    /** Le flux d'entrée sous-jacent (typiquement un FileInputStream ou BufferedInputStream) */
    private final InputStream fluxEntree;

    /** L'octet courant en cours de lecture */
    private int octetCourant;

    /** Position du prochain bit à lire dans l'octet courant (7..0) */
    private int positionBit;

    /** Indicateur de fin de flux */
    private boolean finDeFlux;

    /**
     * Constructeur du lecteur au niveau du bit.
     * @param fluxEntree le flux d'entrée (ne peut pas être null)
     * @throws IllegalArgumentException si fluxEntree est null
     */
    public BitInputStream(InputStream fluxEntree) {
        if (fluxEntree == null) {
            throw new IllegalArgumentException("Le flux d'entrée ne peut pas être nul");
        }
        this.fluxEntree = fluxEntree;
        this.octetCourant = 0;
        this.positionBit = -1;  // -1 signifie qu'il faut lire un nouvel octet
        this.finDeFlux = false;
    }

    /**
     * Lit un seul bit du flux (de gauche à droite, bit 7 à 0).
     * @return 0 ou 1, ou -1 si la fin du flux est atteinte
     * @throws IOException en cas d'erreur de lecture
     */
    public int readBit() throws IOException {
        // Once the end is seen, every later call returns -1 without reading the stream again.
        if (finDeFlux) {
            return -1;
        }

        // Si on a épuisé l'octet courant, charger le prochain
        if (positionBit < 0) {
            int octet = fluxEntree.read();
            if (octet == -1) {
                finDeFlux = true;
                return -1;
            }
            octetCourant = octet;
            positionBit = 7;  // Réinitialiser à partir du bit 7
        }

        // Extraire le bit courant (de gauche à droite)
        int bit = (octetCourant >> positionBit) & 1;
        positionBit--;
        return bit;
    }

    /**
     * Lit plusieurs bits à la suite et les combine en un entier.
     * Exemple : readBits(4) lit 4 bits et les convertit en valeur.
     * @param nombre nombre de bits à lire
     * @return la valeur en décimal, ou -1 en cas de fin de flux
     * @throws IOException en cas d'erreur de lecture
     */
    public int readBits(int nombre) throws IOException {
        int resultat = 0;
        for (int i = 0; i < nombre; i++) {
            int bit = readBit();
            if (bit == -1) {
                // The partial value is dropped. For fewer than 32 bits a real result is never
                // negative, so -1 is unambiguous.
                return -1;  // Fin de flux rencontrée
            }
            // Example: the bits 1, 0, 1 give 5.
            resultat = (resultat << 1) | bit;  // Construire le résultat bit à bit
        }
        return resultat;
    }

    /**
     * Ferme le flux d'entrée sous-jacent.
     * @throws IOException en cas d'erreur lors de la fermeture
     */
    public void closeFlux() throws IOException {
        // This also closes the stream passed to the constructor.
        fluxEntree.close();
    }
}
