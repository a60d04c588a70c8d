package fr.lornedex.sae.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Écriture binaire bit-à-bit (MSB en premier).
 * 
 * Cette classe permet d'écrire un flux de bits sur un OutputStream.
 * Les bits sont écrits du MSB (gauche) au LSB (droite) dans chaque octet.
 * 
 */
public class BitOutputStream {
    
    /** Flux de sortie sous-jacent */
    private final OutputStream fluxSortie;
    
    /** Octet en cours de construction */
    private int octetEnConstruction;
    
    /** Position actuelle dans l'octet (7 = MSB, 0 = LSB) */
    private int positionBit;
    
    /** Indique si le flux a été fermé */
    private boolean fluxFerme;
    
    /**
     * Construit un BitOutputStream qui écrit sur le flux de sortie donné.
     * 
     * @param fluxSortie le flux de sortie sous-jacent
     */
    public BitOutputStream(OutputStream fluxSortie) {
        // Null is rejected here so that every later write can use the underlying stream without a
        // null check.
        if (fluxSortie == null) {
            throw new IllegalArgumentException("Le flux de sortie ne peut pas être nul");
        }
        
        this.fluxSortie = fluxSortie;
        this.octetEnConstruction = 0;
        this.positionBit = 7; // Commence au MSB
        this.fluxFerme = false;
    }
    
    /**
     * Écrit un bit dans le flux.
     * 
     * @param bit le bit à écrire (0 ou 1)
     * @throws IOException si une erreur d'entrée/sortie se produit
     */
    public void writeBit(int bit) throws IOException {
        if (bit != 0 && bit != 1) {
            throw new IllegalArgumentException("Le bit doit être 0 ou 1");
        }
        
        // Bit validity is checked before the closed state, so an invalid bit throws
        // IllegalArgumentException even on a closed stream.
        if (fluxFerme) {
            throw new IOException("Le flux de sortie est fermé");
        }
        
        // Si le bit est 1, on le place à la bonne position
        if (bit == 1) {
            // Bits fill from bit 7 down. For example, writing 1, 0, 1 sets 0b101xxxxx, which
            // becomes 0xA0 once padded.
            octetEnConstruction |= (1 << positionBit);
        }
        
        positionBit--;
        
        // Si on a rempli l'octet, on l'écrit
        if (positionBit < 0) {
            // positionBit stays in 0..7, so the value never exceeds 0xFF. The whole int matches
            // the single byte that write(int) keeps.
            fluxSortie.write(octetEnConstruction);
            octetEnConstruction = 0;
            positionBit = 7;
        }
    }
    
    /**
     * Écrit plusieurs bits dans le flux.
     * 
     * @param valeur la valeur contenant les bits à écrire
     * @param nombreBits le nombre de bits à écrire (de gauche à droite dans la valeur)
     * @throws IOException si une erreur d'entrée/sortie se produit
     */
    public void writeBits(int valeur, int nombreBits) throws IOException {
        // Writes the low nombreBits bits of valeur, highest first; writeBits(5, 3) writes 1, 0, 1.
        // A zero or negative count writes nothing.
        for (int i = nombreBits - 1; i >= 0; i--) {
            int bit = (valeur >> i) & 1;
            writeBit(bit);
        }
    }
    
    /**
     * Vide le buffer courant et écrit l'octet partiel (le complète avec des zéros à droite).
     * 
     * @throws IOException si une erreur d'entrée/sortie se produit
     */
    public void flush() throws IOException {
        if (fluxFerme) {
            throw new IOException("Le flux de sortie est fermé");
        }
        
        // Si on a des bits en attente, on écrit l'octet partiel
        if (positionBit < 7) {
            fluxSortie.write(octetEnConstruction);
            octetEnConstruction = 0;
            positionBit = 7;
        }
        
        fluxSortie.flush();
    }
    
    /**
     * Flush puis ferme le flux sous-jacent.
     * 
     * @throws IOException si une erreur d'entrée/sortie se produit
     */
    public void fermerFlux() throws IOException {
        // Repeated calls do nothing. fluxFerme is set and the underlying stream closed even when
        // flush fails.
        if (!fluxFerme) {
            try {
                flush();
            } finally {
                fluxFerme = true;
                fluxSortie.close();
            }
        }
    }
}
