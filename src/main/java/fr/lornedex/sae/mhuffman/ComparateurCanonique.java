package fr.lornedex.sae.mhuffman;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparateur personnalisé pour trier les entrées d'une map des codes canoniques,
 * de manière à indexer les symboles par codes canoniques croissants.
 */
public class ComparateurCanonique implements Comparator<Map.Entry<Integer, String>> {

    /**
     * Compare deux entrées d'une map selon des critères spécifiques.
     *
     * @param obj1 Première entrée à comparer.
     * @param obj2 Deuxième entrée à comparer.
     * @return Un nombre négatif si obj1 doit être placé avant obj2 dans l'ordre du tri,
     *         zéro si les deux entrées sont équivalentes, ou un nombre positif si obj1
     *         doit être placé après obj2.

     * La logique de comparaison est la suivante :
     * 1. Compare les longueurs des codes binaires des deux entrées si elles sont différentes.
     * 2. Si les longueurs sont égales, compare les clés des entrées pour les trier numériquement.
     */
    @Override
    public int compare(Map.Entry<Integer, String> obj1, Map.Entry<Integer, String> obj2) {
        // Sorting by length, then by symbol, is the order CanonicalCode needs to hand out
        // consecutive codes.
        int longueur1 = obj1.getValue().length();
        int longueur2 = obj2.getValue().length();

        if (longueur1 != longueur2) {
            return longueur1 - longueur2;
        } else {
            // Equal lengths are ordered by symbol value, so the result never depends on the map's
            // iteration order.
            return obj1.getKey() - obj2.getKey();
        }
    }
}
