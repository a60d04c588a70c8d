package fr.lornedex.sae.mhuffman;

import java.util.Comparator;

/**
 * Comparateur pour les noeuds d'un arbre Huffman.
 * 
 */
public class ComparateurHuffmanNode implements Comparator<HuffmanNode> {

    /**
     * Compare deux nœuds de l'arbre de Huffman en fonction de leur fréquence.
     * 
     * @param obj1 le premier nœud à comparer
     * @param obj2 le deuxième nœud à comparer
     * @return une valeur négative si obj1 à une fréquence inférieure à obj2,
     *         zéro si les deux fréquences sont égales, ou une valeur positive
     *         si obj1 à une fréquence supérieure à obj2.
     */
    @Override
    public int compare(HuffmanNode obj1, HuffmanNode obj2) {
        // Lowest frequency first, so a PriorityQueue using this comparator polls the rarest node.
        // Equal frequencies compare as 0, which leaves their poll order unspecified.
        return obj1.getFrequence() - obj2.getFrequence();
    }
}
