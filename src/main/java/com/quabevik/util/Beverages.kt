/*
 * Builds an in-memory catalogue of beverages when constructed and exposes it as one list. Each
 * entry pairs a string id with a display name read from string resources through the given Context
 * and with a color resource id. Entries up to "vienna_vinizio_lungo" use the three-argument
 * Beverage constructor. The later entries pass an extra integer (414, 80, 150, 40 or 230). No
 * method needs calling first: the list is filled inside init, so it is complete as soon as the
 * constructor returns. Callers read it by position or by scanning for an id.
 */
package com.quabevik.util

import android.content.Context
import com.quabevik.activity.R
import com.quabevik.model.Beverage

/**
 * The Context is a plain constructor parameter, not a property, so the object keeps no reference
 * to it after init finishes and does not tie an Activity's lifetime to this list. Display names
 * are resolved once, in whatever locale the Context carries at that moment. If the app language or
 * configuration changes, existing instances keep the old text until a new Beverages is built with
 * a fresh Context. Every construction repeats all the getString lookups, so creating one instance
 * and sharing it avoids redoing that work.
 */
class Beverages(context: Context) {
    /**
     * Declared as val, so the reference cannot be reassigned, but the ArrayList itself is mutable
     * and anyone holding it can add, remove or reorder entries for every other user of the same
     * instance. Positions follow source order exactly. The inline markers are worked checks of
     * that: "aged_sumatra" is index 0, "ispirazione_napoli" is index 14 and "dulsão_brasil" is
     * index 29. Counting on the same way, "alto_dolce", the first four-argument entry, lands at
     * index 71, and the list holds 105 entries. Inserting an entry shifts every later index, so
     * any caller relying on positions must be updated together.
     */
    val beverages: ArrayList<Beverage>

    /**
     * The property is assigned here rather than at its declaration because it needs the
     * constructor's Context. Kotlin requires every val to be definitely assigned once before
     * construction ends, and this block is the single place that does it. An exception from a
     * missing string resource would abort construction entirely, leaving no partially filled
     * instance.
     */
    init {
        // Ids are not always the same as the resource names they use. "scuro" and "chiaro" read
        // R.string.double_scuro and R.string.double_chiaro while sharing R.color.scuro and
        // R.color.chiaro with "scuro_original" and "chiaro_original".
        // "decaffeinato_intenso_vertuo" reuses the name of "decaffeinato_intenso" but has its own
        // color. Pairs such as "long_black_over_ice_original" and "long_black_over_ice", or
        // "tamuka_mu_zimbabwe_original" and "tamuka_mu_zimbabwe", share both name and color and
        // differ only by id and the four-argument form. That makes the id the field that tells
        // these entries apart, not the display text. One id, "dulsão_brasil", contains a non-ASCII
        // character while its resources are spelled without it, so id comparisons must match that
        // exact spelling. Colors are passed as resource ids, not resolved values.
        this.beverages = arrayListOf(
            Beverage("aged_sumatra", context.getString(R.string.aged_sumatra), R.color.aged_sumatra),                   // #0
            Beverage("il_caffe", context.getString(R.string.il_caffe), R.color.il_caffe),
            Beverage("variations_italia_amaretti", context.getString(R.string.variations_italia_amaretti), R.color.variations_italia_amaretti),
            Beverage("variations_italia_torta_di_noccioli", context.getString(R.string.variations_italia_torta_di_noccioli), R.color.variations_italia_torta_di_noccioli),
            Beverage("barista_caramel_creme_brulee", context.getString(R.string.barista_caramel_creme_brulee), R.color.barista_caramel_creme_brulee),
            Beverage("barista_vanilla_eclair", context.getString(R.string.barista_vanilla_eclair), R.color.barista_vanilla_eclair),
            Beverage("barista_cocoa_truffle", context.getString(R.string.barista_cocoa_truffle), R.color.barista_cocoa_truffle),
            Beverage("cafezinho_do_brasil", context.getString(R.string.cafezinho_do_brasil), R.color.cafezinho_do_brasil),
            Beverage("kazaar", context.getString(R.string.kazaar), R.color.kazaar),
            Beverage("dharkan", context.getString(R.string.dharkan), R.color.dharkan),
            Beverage("ristretto", context.getString(R.string.ristretto), R.color.ristretto),
            Beverage("arpeggio", context.getString(R.string.arpeggio), R.color.arpeggio),
            Beverage("roma", context.getString(R.string.roma), R.color.roma),
            Beverage("indriya_india", context.getString(R.string.indriya_india), R.color.indriya_india),

            Beverage("ispirazione_napoli", context.getString(R.string.ispirazione_napoli), R.color.ispirazione_napoli),        // #14
            Beverage("ispirazione_venezia", context.getString(R.string.ispirazione_venezia), R.color.ispirazione_venezia),
            Beverage("ispirazione_palermo_kazaar", context.getString(R.string.ispirazione_palermo_kazaar), R.color.ispirazione_palermo_kazaar),
            Beverage("ispirazione_ristretto_italiano", context.getString(R.string.ispirazione_ristretto_italiano), R.color.ispirazione_ristretto_italiano),
            Beverage("ispirazione_firenze_arpeggio", context.getString(R.string.ispirazione_firenze_arpeggio), R.color.ispirazione_firenze_arpeggio),
            Beverage("ispirazione_roma", context.getString(R.string.ispirazione_roma), R.color.ispirazione_roma),
            Beverage("ispirazione_genova_livanto", context.getString(R.string.ispirazione_genova_livanto), R.color.ispirazione_genova_livanto),
            Beverage("ispirazione_ristretto_italiano_decaffeinato", context.getString(R.string.ispirazione_ristretto_italiano_decaffeinato), R.color.ispirazione_ristretto_italiano_decaffeinato),
            Beverage("ispirazione_firenze_arpeggio_decaffeinato", context.getString(R.string.ispirazione_firenze_arpeggio_decaffeinato), R.color.ispirazione_firenze_arpeggio_decaffeinato),
            Beverage("arpeggio_decaffeinato", context.getString(R.string.arpeggio_decaffeinato), R.color.arpeggio_decaffeinato),
            Beverage("livanto", context.getString(R.string.livanto), R.color.livanto),
            Beverage("capriccio", context.getString(R.string.capriccio), R.color.capriccio),
            Beverage("volluto", context.getString(R.string.volluto), R.color.volluto),
            Beverage("cosi", context.getString(R.string.cosi), R.color.cosi),
            Beverage("rosabaya_colombia", context.getString(R.string.rosabaya_colombia), R.color.rosabaya_colombia),
            Beverage("dulsão_brasil", context.getString(R.string.dulsao_brasil), R.color.dulsao_brasil),                     // #29
            Beverage("volluto_decaffeinato", context.getString(R.string.volluto_decaffeinato), R.color.volluto_decaffeinato),
            Beverage("decaffeinato_intenso", context.getString(R.string.decaffeinato_intenso), R.color.decaffeinato_intenso),
            Beverage("caramelito", context.getString(R.string.caramelito), R.color.caramelito),
            Beverage("ciocattino", context.getString(R.string.ciocattino), R.color.ciocattino),
            Beverage("vanilio", context.getString(R.string.vanilio), R.color.vanilio),

            Beverage("variations_apfelstrudel", context.getString(R.string.variations_apfelstrudel), R.color.variations_apfelstrudel),
            Beverage("variations_linzer_torte", context.getString(R.string.variations_linzer_torte), R.color.variations_linzer_torte),
            Beverage("variations_sachertorte", context.getString(R.string.variations_sachertorte), R.color.variations_sachertorte),
            Beverage("bukeela_ethiopia_lungo", context.getString(R.string.bukeela_ethiopia_lungo), R.color.bukeela_ethiopia_lungo),
            Beverage("fortissio_lungo", context.getString(R.string.fortissio_lungo), R.color.fortissio_lungo),
            Beverage("vivalto_lungo", context.getString(R.string.vivalto_lungo), R.color.vivalto_lungo),
            Beverage("linizio_lungo", context.getString(R.string.linizio_lungo), R.color.linizio_lungo),
            Beverage("envivo_lungo", context.getString(R.string.envivo_lungo), R.color.envivo_lungo),
            Beverage("vivalto_lungo_decaffeinato", context.getString(R.string.vivalto_lungo_decaffeinato), R.color.vivalto_lungo_decaffeinato),

            Beverage("intenso_on_ice", context.getString(R.string.intenso_on_ice), R.color.intenso_on_ice),
            Beverage("ristretto_decaffeinato", context.getString(R.string.ristretto_decaffeinato), R.color.ristretto_decaffeinato),
            Beverage("leggero_on_ice", context.getString(R.string.leggero_on_ice), R.color.leggero_on_ice),

            Beverage("paris_macaron", context.getString(R.string.paris_macaron), R.color.paris_macaron),
            Beverage("paris_praline", context.getString(R.string.paris_praline), R.color.paris_praline),
            Beverage("paris_black", context.getString(R.string.paris_black), R.color.paris_black),

            Beverage("india", context.getString(R.string.india), R.color.india),
            Beverage("indonesia", context.getString(R.string.indonesia), R.color.indonesia),
            Beverage("colombia", context.getString(R.string.colombia), R.color.colombia),
            Beverage("nicaragua", context.getString(R.string.nicaragua), R.color.nicaragua),
            Beverage("ethiopia", context.getString(R.string.ethiopia), R.color.ethiopia),

            Beverage("caffe_venezia", context.getString(R.string.caffe_venezia), R.color.caffe_venezia),
            Beverage("cafe_istanbul", context.getString(R.string.cafe_istanbul), R.color.cafe_istanbul),
            Beverage("hawaii_kona", context.getString(R.string.hawaii_kona), R.color.hawaii_kona),
            Beverage("cafecito_cuba", context.getString(R.string.cafecito_cuba), R.color.cafecito_cuba),

            Beverage("long_black_over_ice_original", context.getString(R.string.long_black_over_ice), R.color.long_black_over_ice),
            Beverage("flat_white_over_ice_original", context.getString(R.string.flat_white_over_ice), R.color.flat_white_over_ice),

            Beverage("corto", context.getString(R.string.corto), R.color.corto),

            Beverage("scuro_original", context.getString(R.string.scuro), R.color.scuro),
            Beverage("chiaro_original", context.getString(R.string.chiaro), R.color.chiaro),
            Beverage("tamuka_mu_zimbabwe_original", context.getString(R.string.tamuka_mu_zimbabwe), R.color.tamuka_mu_zimbabwe),
            Beverage("amaha_awe_uganda", context.getString(R.string.amaha_awe_uganda), R.color.amaha_awe_uganda),
            Beverage("esperanza_colombia_original", context.getString(R.string.esperanza_colombia), R.color.esperanza_colombia),
            Beverage("nicaragua_la_cumplida_refinada", context.getString(R.string.nicaragua_la_cumplida_refinada), R.color.nicaragua_la_cumplida_refinada),

            Beverage("freedo_delicato", context.getString(R.string.freddo_delicato), R.color.freddo_delicato),
            Beverage("freedo_intenso", context.getString(R.string.freddo_intenso), R.color.freddo_intenso),

            Beverage("vienna_vinizio_lungo", context.getString(R.string.vienna_vinizio_lungo), R.color.vienna_vinizio_lungo),

            // From here on each entry passes its own fourth constructor argument
            Beverage("alto_dolce", context.getString(R.string.alto_dolce), R.color.alto_dolce, 414),
            Beverage("alto_intenso", context.getString(R.string.alto_intenso), R.color.alto_intenso, 414),
            Beverage("scuro", context.getString(R.string.double_scuro), R.color.scuro, 80),
            Beverage("chiaro", context.getString(R.string.double_chiaro), R.color.chiaro, 80),
            Beverage("fortado", context.getString(R.string.fortado), R.color.fortado, 150),
            Beverage("arondio", context.getString(R.string.arondio), R.color.arondio, 150),
            Beverage("aflorazio", context.getString(R.string.aflorazio), R.color.aflorazio, 150),
            Beverage("decaffeinato_ontuoso", context.getString(R.string.decaffeinato_ontuoso), R.color.decaffeinato_ontuoso, 150),
            Beverage("diavolitto", context.getString(R.string.diavolitto), R.color.diavolitto, 40),
            Beverage("altissio", context.getString(R.string.altissio), R.color.altissio, 40),
            Beverage("voltesso", context.getString(R.string.voltesso), R.color.voltesso, 40),
            Beverage("decaffeinato_intenso_vertuo", context.getString(R.string.decaffeinato_intenso), R.color.decaffeinato_intenso_vertuo, 40),
            Beverage("colombia_fairtrade", context.getString(R.string.colombia_fairtrade), R.color.colombia_fairtrade, 230),
            Beverage("mexico", context.getString(R.string.mexico), R.color.mexico, 230),
            Beverage("melozio", context.getString(R.string.melozio), R.color.melozio, 230),
            Beverage("giornio", context.getString(R.string.giornio), R.color.giornio, 230),
            Beverage("odacio", context.getString(R.string.odacio), R.color.odacio, 230),
            Beverage("stormio", context.getString(R.string.stormio), R.color.stormio, 230),
            Beverage("elvazio", context.getString(R.string.elvazio), R.color.elvazio, 230),
            Beverage("hazelino", context.getString(R.string.hazelino), R.color.hazelino, 230),
            Beverage("solelio", context.getString(R.string.solelio), R.color.solelio, 230),
            Beverage("caramelizio", context.getString(R.string.caramelizio), R.color.caramelizio, 230),
            Beverage("decaffeinato", context.getString(R.string.decaffeinato), R.color.decaffeinato, 230),
            Beverage("vanizio", context.getString(R.string.vanizio), R.color.vanizio, 230),
            Beverage("half_caffeinato", context.getString(R.string.half_caffeinato), R.color.half_caffeinato, 230),
            Beverage("intenso", context.getString(R.string.intenso), R.color.intenso, 230),

            Beverage("tamuka_mu_zimbabwe", context.getString(R.string.tamuka_mu_zimbabwe), R.color.tamuka_mu_zimbabwe, 40),

            Beverage("esperanza_colombia", context.getString(R.string.esperanza_colombia), R.color.esperanza_colombia, 230),

            Beverage("cafe_cuba", context.getString(R.string.cafe_cuba), R.color.cafe_cuba, 230),

            Beverage("bianco_leggero", context.getString(R.string.bianco_leggero), R.color.bianco_leggero, 80),
            Beverage("bianco_forte", context.getString(R.string.bianco_forte), R.color.bianco_forte, 230),

            Beverage("long_black_over_ice", context.getString(R.string.long_black_over_ice), R.color.long_black_over_ice, 80),
            Beverage("flat_white_over_ice", context.getString(R.string.flat_white_over_ice), R.color.flat_white_over_ice, 80),

            Beverage("pumpkin_spice_cake", context.getString(R.string.pumpkin_spice_cake), R.color.pumpkin_spice_cake, 230)
        )
    }
}
