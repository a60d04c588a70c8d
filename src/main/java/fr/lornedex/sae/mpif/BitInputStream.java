package fr.lornedex.sae.mpif;

import java.io.IOException;
import java.io.InputStream;

/**
 * Classe pour la lecture des données binaires bit par bit depuis un flux d'entrée.
 */
public class BitInputStream {
    private final InputStream fluxEntree;// flux d'entrée

    private int octetCourant;// octet en cour de lecture
    /**
     * This is the index of the next bit in octetCourant, from 7 (most significant) down to 0. At
     * -1 no byte is buffered, so the next readBit fetches one.
     */
    private int positionBit;
    private boolean finDeFlux;

    /**
     * Constructeur de BitInputStream
     * @param fluxEntree flux d'entrée du fichier
     */
    public BitInputStream(InputStream fluxEntree) {
        if (fluxEntree == null) {
            throw new IllegalArgumentException("Le flux d'entrée ne peut pas être nul");
        }
        this.fluxEntree = fluxEntree;
        this.octetCourant = 0;
        this.positionBit = -1;
        this.finDeFlux = false;
    }

    /**
     * Lit un bit du flux d'entrée.
     * @return valeur lu bit par bit -1 si la fin du flux d'entrée est atteinte
     * @throws IOException en cas d'erreur de lecture
     */
    public int readBit() throws IOException {
        if (finDeFlux) {
            return -1;
        }

        if (positionBit < 0) {
            int octetLu = fluxEntree.read();
            if (octetLu == -1) {
                // End of stream is sticky: every later call returns -1 without touching the
                // underlying stream again.
                finDeFlux = true;
                return -1;
            } else {
                octetCourant = octetLu;
                positionBit = 7;
            }
        }

        if (finDeFlux) {
            return -1;
        }
        // Bits come out most significant first: the byte 0xA0 yields 1, 0, 1, 0, 0, 0, 0, 0.
        int bit = (octetCourant >> positionBit) & 1;
        positionBit--;
        return bit;
    }

    /**
     * Lit un certain nombre de bits.
     * @param nbBits nombre de bits à lire
     * @return valeur entière représentant les bits lus -1 si la fin du flux d'entrée est atteinte
     * @throws IOException
     */
    public int readBits(int nbBits) throws IOException {
        int valeur = 0;
        for (int i = 0; i < nbBits; i++) {
            int bit = readBit();
            // On end of stream the bits already read are discarded. nbBits must stay below 32 for
            // -1 to differ from a real value. With nbBits 0 the result is 0.
            if (bit == -1) {
                return -1;
            }
            // For example, the bits 1, 0, 1 accumulate to 5.
            valeur = (valeur << 1) | bit;
        }
        return valeur;
    }

    /**
     * Ferme le flux.
     * @throws IOException
     */
    public void closeFlux() throws IOException {
        fluxEntree.close();
    }
}
