package fr.lornedex.sae.mpif;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparateur pour les entrées de la table canonique dans les fichiers PIF.
 * d'abord par la longueur du code puis par leur valeur associée.
 */
public class ComparateurEntreeCanonique implements Comparator<Map.Entry<Integer,Integer>> {
    /**
     * Compare deux entrées de la table canonique
     * @param e1 first entry to compare
     * @param e2 second entry to compare
     * @return negative si e1 < e2, positive si e1 > e2, zero si e1 = e2
     */
    @Override
    public int compare(Map.Entry<Integer, Integer> e1, Map.Entry<Integer, Integer> e2) {
        // Entries are (symbol, code length), so the value is the length. Shorter codes come first;
        // equal lengths are ordered by ascending symbol, as canonical code assignment requires.
        int compareLongeur = e1.getValue().compareTo(e2.getValue());

        if (compareLongeur != 0) {
            return compareLongeur;
        }
        return e1.getKey().compareTo(e2.getKey());// si equall c'est valeur
    }
}
