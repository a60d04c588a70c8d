package fr.lornedex.sae.mhuffman;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constructeur des codes canoniques de Huffman à partir des longueurs extraites
 * d'un arbre de Huffman préalablement construit.
 * 
 */
public class CanonicalCode {

    /**
     * Prend en entrée la map[symbol -> codageDeSymbol et retourne
     * map[symbol -> codageCanoniqueDeSymbol] 
     * 
     * @param map Map produite par generateCodes de l'objet HuffmanTree.
     * 
     * @return Map[symbol -> codageCanoniqueDeSymbol]
     */
    public Map<Integer, String> generateCodes(Map<Integer, String> map) {
        
        // Récupère les éléments de map
        List<Map.Entry<Integer, String>> entrees = new ArrayList<>(map.entrySet());

        // Trie les entrées selon un comparateur spécifique
        Collections.sort(entrees, new ComparateurCanonique());

        // Map contenant les codes canoniques de Huffman
        Map<Integer, String> codesC = new HashMap<>();

        // Valeur du premier codage canoniquement valide dans
        // l'espace des codes ordonnés
        int code = 0;

        // Longeur de l'ancien codage
        int oldLongueur = 0;

        // On parcourt chaque élément de la map en les ordonnant de façon canoniques
        for (Map.Entry<Integer, String> entree : entrees) {

            // Récupère la clé (symbole) et la longueur du mot code
            int symbole = entree.getKey();
            // Only the length of the original code is kept and its bits are replaced. Entries
            // arrive sorted by length, then by symbol, so lengths 1, 2, 3, 3 give codes 0, 10,
            // 110, 111. Each step adds 1, then shifts left by the increase in length. Since
            // lengths alone fix these codes, a table of lengths per symbol is enough to rebuild
            // them.
            String codage = entree.getValue();
            int longueur = codage.length();

            // Décalage pour atteindre la longueur voulue
            code <<= (longueur - oldLongueur);

            // Codage canonique du symbole
            codage = Integer.toBinaryString(code);

            // Vérifie que le codage est bien de la longueur voulue 
            while (codage.length() < longueur) {
                // toBinaryString drops leading zeros. For example, code 0 at length 2 gives "0",
                // padded here to "00".
                codage = "0" + codage;
            }
            // Ajout au map des codages du codage canonique
            codesC.put(symbole, codage);

            // Code suivant
            code += 1;

            oldLongueur = longueur;
        }
        // An empty input map yields an empty result.
        return codesC;
    }

    /**
     * Retourne le codage canonique d'un symbole donné 
     * à partir de la map codesC.
     * @param codesC map produite par generateCodes.
     * @param symbole valeur de symmbole de 0 à 255.
     * @return la valeur binaire codée canonique du symbole
     */
    public String getCode(Map<Integer, String> codesC, int symbole) {
        // HashMap.get gives null for a symbol that has no code.
        return codesC.get(symbole);
    }


    /**
     * Retourne la longueur du codage canonique d'un symbole donné 
     * à partir de la map codesC.
     * @param codesC map produite par generateCodes.
     * @param symbole valeur de symmbole de 0 à 255.
     * @return la valeur de la longueur du symbole.
     */
    public int getLength(Map<Integer, String> codesC, int symbole) {
        String codage = codesC.get(symbole);
        return codage.length();
    }
}
