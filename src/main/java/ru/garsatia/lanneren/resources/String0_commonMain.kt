/*
 * Declares localized text entries as lazily built StringResource extension properties on
 * Res.string, and a function that registers them in a caller-supplied map by key. Each entry has
 * three ResourceItem variants: one for Arabic, one for English and one with an empty qualifier set
 * as the default. Each variant points at a byte span, given as offset and size, inside a
 * strings.commonMain.cvr file under the MD prefix. The Compose resources library picks the variant
 * that matches the current language, falls back to the unqualified one, and reads that span. No
 * entry is built until it is first read, and the collector function reads the ones it lists.
 */
package ru.garsatia.lanneren.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below; each language folder under it holds its own
 * strings.commonMain.cvr file. Changing it moves all lookups at once, so it must match where the
 * resource files are packaged.
 */
private const val MD: String = "composeResources/ru.garsatia.lanneren.resources/"

/**
 * The first StringResource argument is the id and is the key with a "string:" prefix; the second
 * is the key that the collector uses. Kotlin's default lazy is synchronized, so concurrent first
 * reads build a single instance that is then cached. The first span in all three files starts at
 * offset 10.
 */
internal val Res.string.activation_button_activate: StringResource
  by lazy { StringResource(
  "string:activation_button_activate", "activation_button_activate",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10, 50),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 10, 46),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 66),
    )
) }

/**
 * Within one .cvr file, each span starts one byte past the end of the span before it in file
 * order. For example, English activation_button_activate covers 10 plus 46, so this English span
 * starts at 57.
 */
internal val Res.string.activation_code_hint: StringResource
  by lazy { StringResource(
  "string:activation_code_hint", "activation_code_hint",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 61, 140),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 57, 112),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 77, 160),
    )
) }

/**
 * The same rule holds in the Arabic file. The Arabic span of activation_code_hint is 61 plus 140,
 * which gives 201, so this one starts at 202.
 */
internal val Res.string.activation_code_placeholder: StringResource
  by lazy { StringResource(
  "string:activation_code_placeholder", "activation_code_placeholder",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 202, 63),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 170, 55),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 238, 71),
    )
) }

/**
 * The default file has its own offsets, independent of the other two files. The placeholder
 * default is 238 plus 71 plus 1, which gives 310 here, while English sits at 226.
 */
internal val Res.string.activation_description: StringResource
  by lazy { StringResource(
  "string:activation_description", "activation_description",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 266, 158),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 226, 114),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 310, 182),
    )
) }

/**
 * The English offset 341 equals 226 plus 114 plus 1, the end of activation_description. If one
 * span is resized, every later span in that same language file must shift by the same amount.
 */
internal val Res.string.activation_device_description: StringResource
  by lazy { StringResource(
  "string:activation_device_description", "activation_device_description",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 425, 193),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 341, 157),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 493, 237),
    )
) }

/**
 * The Arabic span at 619 follows activation_device_description, which is 425 plus 193 plus 1. The
 * three sizes differ per language, so offsets drift apart across the files.
 */
internal val Res.string.activation_device_title: StringResource
  by lazy { StringResource(
  "string:activation_device_title", "activation_device_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 619, 63),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 499, 55),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 731, 83),
    )
) }

/**
 * The default span at 815 follows activation_device_title, which is 731 plus 83 plus 1. Spans must
 * not overlap, or a read would return parts of two entries.
 */
internal val Res.string.activation_error_already_used: StringResource
  by lazy { StringResource(
  "string:activation_error_already_used", "activation_error_already_used",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 683, 93),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 555, 61),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 815, 85),
    )
) }

/**
 * The English span 617 follows already_used, which is 555 plus 61 plus 1. Each variant's size is
 * its own and bears no fixed ratio to the others, as 60, 48 and 76 show here.
 */
internal val Res.string.activation_error_blocked: StringResource
  by lazy { StringResource(
  "string:activation_error_blocked", "activation_error_blocked",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 777, 60),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 617, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 901, 76),
    )
) }

/**
 * The Arabic offset 838 equals 777 plus 60 plus 1, right after activation_error_blocked in the
 * Arabic file.
 */
internal val Res.string.activation_error_generic: StringResource
  by lazy { StringResource(
  "string:activation_error_generic", "activation_error_generic",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 838, 68),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 666, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 978, 76),
    )
) }

/**
 * The default offset 1055 equals 978 plus 76 plus 1, right after activation_error_generic.
 */
internal val Res.string.activation_error_not_found: StringResource
  by lazy { StringResource(
  "string:activation_error_not_found", "activation_error_not_found",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 907, 90),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 723, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1055, 66),
    )
) }

/**
 * The English offset 778 equals 723 plus 54 plus 1. Its default variant, 92, is the largest of the
 * three here.
 */
internal val Res.string.activation_error_unknown: StringResource
  by lazy { StringResource(
  "string:activation_error_unknown", "activation_error_unknown",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 998, 64),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 778, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1122, 92),
    )
) }

/**
 * File order need not match the order of these properties. After this Arabic span, 1063 plus 44
 * plus 1 gives 1108, and that is animal_detail_delete_weighing_message, not
 * animal_detail_delete_weighing.
 */
internal val Res.string.activation_title: StringResource
  by lazy { StringResource(
  "string:activation_title", "activation_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1063, 44),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 835, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1215, 48),
    )
) }

/**
 * This entry sits last of its three neighbours in every file. The Arabic offset 1410 equals 1326
 * plus 83 plus 1, the end of the _title entry declared below it.
 */
internal val Res.string.animal_detail_delete_weighing: StringResource
  by lazy { StringResource(
  "string:animal_detail_delete_weighing", "animal_detail_delete_weighing",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1410, 45),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1094, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1570, 57),
    )
) }

/**
 * It comes first in file order among the delete_weighing entries. English starts at 876, which is
 * activation_title 835 plus 40 plus 1.
 */
internal val Res.string.animal_detail_delete_weighing_message: StringResource
  by lazy { StringResource(
  "string:animal_detail_delete_weighing_message", "animal_detail_delete_weighing_message",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1108, 217),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 876, 149),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1264, 209),
    )
) }

/**
 * The English offset 1026 equals 876 plus 149 plus 1, so this span sits between _message and
 * animal_detail_delete_weighing in the file.
 */
internal val Res.string.animal_detail_delete_weighing_title: StringResource
  by lazy { StringResource(
  "string:animal_detail_delete_weighing_title", "animal_detail_delete_weighing_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1326, 83),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1026, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1474, 95),
    )
) }

/**
 * In the files this span follows animal_detail_movements_empty. English is 1270 plus 69 plus 1,
 * giving 1340, and the default is 1822 plus 137 plus 1, giving 1960.
 */
internal val Res.string.animal_detail_move: StringResource
  by lazy { StringResource(
  "string:animal_detail_move", "animal_detail_move",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1744, 34),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1340, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1960, 50),
    )
) }

/**
 * The Arabic offset 1456 equals 1410 plus 45 plus 1, so it follows animal_detail_delete_weighing,
 * not animal_detail_move.
 */
internal val Res.string.animal_detail_move_group_title: StringResource
  by lazy { StringResource(
  "string:animal_detail_move_group_title", "animal_detail_move_group_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1456, 86),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1140, 66),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1628, 102),
    )
) }

/**
 * The English offset 1207 equals 1140 plus 66 plus 1, the end of animal_detail_move_group_title.
 */
internal val Res.string.animal_detail_movement_history: StringResource
  by lazy { StringResource(
  "string:animal_detail_movement_history", "animal_detail_movement_history",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1543, 70),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1207, 62),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1731, 90),
    )
) }

/**
 * The default offset 1822 equals 1731 plus 90 plus 1. Its Arabic size of 129 is nearly double its
 * English size of 69.
 */
internal val Res.string.animal_detail_movements_empty: StringResource
  by lazy { StringResource(
  "string:animal_detail_movements_empty", "animal_detail_movements_empty",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1614, 129),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1270, 69),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1822, 137),
    )
) }

/**
 * The Arabic offset 1779 equals 1744 plus 34 plus 1, directly after animal_detail_move.
 */
internal val Res.string.animal_detail_new_note: StringResource
  by lazy { StringResource(
  "string:animal_detail_new_note", "animal_detail_new_note",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1779, 62),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1375, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2011, 66),
    )
) }

/**
 * The English offset 1418 equals 1375 plus 42 plus 1, after animal_detail_new_note.
 */
internal val Res.string.animal_detail_not_found: StringResource
  by lazy { StringResource(
  "string:animal_detail_not_found", "animal_detail_not_found",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1842, 87),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1418, 55),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2078, 75),
    )
) }

/**
 * The default offset 2154 equals 2078 plus 75 plus 1, after animal_detail_not_found.
 */
internal val Res.string.animal_detail_notes_empty: StringResource
  by lazy { StringResource(
  "string:animal_detail_notes_empty", "animal_detail_notes_empty",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 1930, 81),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1474, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2154, 73),
    )
) }

/**
 * The Arabic offset 2012 equals 1930 plus 81 plus 1, after animal_detail_notes_empty.
 */
internal val Res.string.animal_detail_notes_label: StringResource
  by lazy { StringResource(
  "string:animal_detail_notes_label", "animal_detail_notes_label",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2012, 53),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1524, 41),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2228, 53),
    )
) }

/**
 * The Arabic and English spans here are both 51 bytes long, yet they start at different offsets,
 * 2066 and 1566. English follows 1524 plus 41 plus 1.
 */
internal val Res.string.animal_detail_section_collapsed: StringResource
  by lazy { StringResource(
  "string:animal_detail_section_collapsed", "animal_detail_section_collapsed",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2066, 51),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1566, 51),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2282, 63),
    )
) }

/**
 * The default offset 2346 equals 2282 plus 63 plus 1, after animal_detail_section_collapsed.
 */
internal val Res.string.animal_detail_section_expanded: StringResource
  by lazy { StringResource(
  "string:animal_detail_section_expanded", "animal_detail_section_expanded",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2118, 54),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1618, 50),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2346, 66),
    )
) }

/**
 * The Arabic offset 2173 equals 2118 plus 54 plus 1, after animal_detail_section_expanded.
 */
internal val Res.string.animal_detail_send_note: StringResource
  by lazy { StringResource(
  "string:animal_detail_send_note", "animal_detail_send_note",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2173, 67),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1669, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2413, 75),
    )
) }

/**
 * The English offset 1713 equals 1669 plus 43 plus 1. The Arabic and default spans share the size
 * 42.
 */
internal val Res.string.animal_detail_time: StringResource
  by lazy { StringResource(
  "string:animal_detail_time", "animal_detail_time",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2241, 42),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1713, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2489, 42),
    )
) }

/**
 * The default offset 2532 equals 2489 plus 42 plus 1, after animal_detail_time.
 */
internal val Res.string.animal_detail_title: StringResource
  by lazy { StringResource(
  "string:animal_detail_title", "animal_detail_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2284, 63),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1748, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2532, 75),
    )
) }

/**
 * In the files this entry follows the three type_ entries. English is 1885 plus 41 plus 1, giving
 * 1927, which is after animal_detail_type_hourse.
 */
internal val Res.string.animal_detail_type: StringResource
  by lazy { StringResource(
  "string:animal_detail_type", "animal_detail_type",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2507, 42),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1927, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2743, 34),
    )
) }

/**
 * The Arabic offset 2348 equals 2284 plus 63 plus 1, directly after animal_detail_title.
 */
internal val Res.string.animal_detail_type_cow_short: StringResource
  by lazy { StringResource(
  "string:animal_detail_type_cow_short", "animal_detail_type_cow_short",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2348, 52),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1792, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2608, 44),
    )
) }

/**
 * The English offset 1837 equals 1792 plus 44 plus 1, after animal_detail_type_cow_short.
 */
internal val Res.string.animal_detail_type_goat: StringResource
  by lazy { StringResource(
  "string:animal_detail_type_goat", "animal_detail_type_goat",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2401, 59),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1837, 47),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2653, 39),
    )
) }

/**
 * The key keeps the spelling hourse. The default offset 2693 equals 2653 plus 39 plus 1, after
 * animal_detail_type_goat.
 */
internal val Res.string.animal_detail_type_hourse: StringResource
  by lazy { StringResource(
  "string:animal_detail_type_hourse", "animal_detail_type_hourse",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2461, 45),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1885, 41),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2693, 49),
    )
) }

/**
 * The Arabic offset 2550 equals 2507 plus 42 plus 1, after animal_detail_type, which confirms that
 * the type_ entries come before it.
 */
internal val Res.string.animal_detail_weighing_count: StringResource
  by lazy { StringResource(
  "string:animal_detail_weighing_count", "animal_detail_weighing_count",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2550, 80),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 1962, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2778, 76),
    )
) }

/**
 * The English offset 2019 equals 1962 plus 56 plus 1, after animal_detail_weighing_count.
 */
internal val Res.string.animal_detail_weighings_empty: StringResource
  by lazy { StringResource(
  "string:animal_detail_weighings_empty", "animal_detail_weighings_empty",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2631, 93),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2019, 61),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2855, 89),
    )
) }

/**
 * The default offset 2945 equals 2855 plus 89 plus 1, after animal_detail_weighings_empty.
 */
internal val Res.string.animal_detail_weighings_label: StringResource
  by lazy { StringResource(
  "string:animal_detail_weighings_label", "animal_detail_weighings_label",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2725, 81),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2081, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2945, 77),
    )
) }

/**
 * The Arabic offset 2807 equals 2725 plus 81 plus 1, after animal_detail_weighings_label.
 */
internal val Res.string.animal_detail_weight_difference: StringResource
  by lazy { StringResource(
  "string:animal_detail_weight_difference", "animal_detail_weight_difference",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2807, 83),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2139, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3023, 83),
    )
) }

/**
 * All three variants are 24 bytes long. English starts at 2139 plus 67 plus 1, giving 2207, after
 * animal_detail_weight_difference.
 */
internal val Res.string.app_name: StringResource
  by lazy { StringResource(
  "string:app_name", "app_name",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2891, 24),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2207, 24),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3107, 24),
    )
) }

/**
 * The default offset 3132 equals 3107 plus 24 plus 1, after app_name.
 */
internal val Res.string.auth_already_registered: StringResource
  by lazy { StringResource(
  "string:auth_already_registered", "auth_already_registered",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2916, 63),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2232, 59),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3132, 87),
    )
) }

/**
 * The Arabic offset 2980 equals 2916 plus 63 plus 1, after auth_already_registered.
 */
internal val Res.string.auth_change_password_title: StringResource
  by lazy { StringResource(
  "string:auth_change_password_title", "auth_change_password_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 2980, 78),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2292, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3220, 66),
    )
) }

/**
 * In the files this entry follows auth_create_account, although its key sorts earlier. English is
 * 2347 plus 47 plus 1, giving 2395.
 */
internal val Res.string.auth_create: StringResource
  by lazy { StringResource(
  "string:auth_create", "auth_create",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3115, 35),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2395, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3355, 39),
    )
) }

/**
 * The default offset 3287 equals 3220 plus 66 plus 1, after auth_change_password_title.
 */
internal val Res.string.auth_create_account: StringResource
  by lazy { StringResource(
  "string:auth_create_account", "auth_create_account",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3059, 55),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2347, 47),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3287, 67),
    )
) }

/**
 * The Arabic offset 3151 equals 3115 plus 35 plus 1, after auth_create.
 */
internal val Res.string.auth_email_label: StringResource
  by lazy { StringResource(
  "string:auth_email_label", "auth_email_label",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3151, 68),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2423, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3395, 68),
    )
) }

/**
 * The English offset 2456 equals 2423 plus 32 plus 1, after auth_email_label.
 */
internal val Res.string.auth_forgot_password: StringResource
  by lazy { StringResource(
  "string:auth_forgot_password", "auth_forgot_password",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3220, 80),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2456, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3464, 64),
    )
) }

/**
 * The default offset 3529 equals 3464 plus 64 plus 1, after auth_forgot_password.
 */
internal val Res.string.auth_login_button: StringResource
  by lazy { StringResource(
  "string:auth_login_button", "auth_login_button",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3301, 57),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2509, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3529, 41),
    )
) }

/**
 * The Arabic offset 3359 equals 3301 plus 57 plus 1, after auth_login_button.
 */
internal val Res.string.auth_login_subtitle: StringResource
  by lazy { StringResource(
  "string:auth_login_subtitle", "auth_login_subtitle",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3359, 87),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2547, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3571, 123),
    )
) }

/**
 * The English offset 2615 equals 2547 plus 67 plus 1, after auth_login_subtitle.
 */
internal val Res.string.auth_login_title: StringResource
  by lazy { StringResource(
  "string:auth_login_title", "auth_login_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3447, 60),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2615, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3695, 60),
    )
) }

/**
 * The default offset 3756 equals 3695 plus 60 plus 1, after auth_login_title.
 */
internal val Res.string.auth_no_account: StringResource
  by lazy { StringResource(
  "string:auth_no_account", "auth_no_account",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3508, 55),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2656, 39),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3756, 55),
    )
) }

/**
 * The Arabic offset 3564 equals 3508 plus 55 plus 1, after auth_no_account.
 */
internal val Res.string.auth_password_label: StringResource
  by lazy { StringResource(
  "string:auth_password_label", "auth_password_label",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3564, 55),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2696, 39),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3812, 43),
    )
) }

/**
 * The English offset 2736 equals 2696 plus 39 plus 1, after auth_password_label.
 */
internal val Res.string.auth_password_strength_basic: StringResource
  by lazy { StringResource(
  "string:auth_password_strength_basic", "auth_password_strength_basic",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3620, 68),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2736, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3856, 84),
    )
) }

/**
 * The default offset 3941 equals 3856 plus 84 plus 1, after auth_password_strength_basic.
 */
internal val Res.string.auth_password_strength_good: StringResource
  by lazy { StringResource(
  "string:auth_password_strength_good", "auth_password_strength_good",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3689, 63),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2793, 55),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3941, 83),
    )
) }

/**
 * The Arabic offset 3753 equals 3689 plus 63 plus 1, after auth_password_strength_good.
 */
internal val Res.string.auth_register_subtitle: StringResource
  by lazy { StringResource(
  "string:auth_register_subtitle", "auth_register_subtitle",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3753, 86),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2849, 74),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4025, 114),
    )
) }

/**
 * The English offset 2924 equals 2849 plus 74 plus 1, after auth_register_subtitle.
 */
internal val Res.string.auth_register_title: StringResource
  by lazy { StringResource(
  "string:auth_register_title", "auth_register_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3840, 47),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2924, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4140, 59),
    )
) }

/**
 * The default offset 4200 equals 4140 plus 59 plus 1, after auth_register_title.
 */
internal val Res.string.auth_reset_description: StringResource
  by lazy { StringResource(
  "string:auth_reset_description", "auth_reset_description",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 3888, 178),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 2968, 126),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4200, 186),
    )
) }

/**
 * The Arabic offset 4067 equals 3888 plus 178 plus 1, the end of auth_reset_description.
 */
internal val Res.string.auth_reset_step_email: StringResource
  by lazy { StringResource(
  "string:auth_reset_step_email", "auth_reset_step_email",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4067, 137),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3095, 85),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4387, 125),
    )
) }

/**
 * The English offset 3181 equals 3095 plus 85 plus 1, after auth_reset_step_email.
 */
internal val Res.string.auth_reset_step_link: StringResource
  by lazy { StringResource(
  "string:auth_reset_step_link", "auth_reset_step_link",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4205, 108),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3181, 68),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4513, 100),
    )
) }

/**
 * The default offset 4614 equals 4513 plus 100 plus 1, after auth_reset_step_link.
 */
internal val Res.string.auth_reset_step_new_password: StringResource
  by lazy { StringResource(
  "string:auth_reset_step_new_password", "auth_reset_step_new_password",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4314, 88),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3250, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4614, 88),
    )
) }

/**
 * The Arabic offset 4403 equals 4314 plus 88 plus 1, after auth_reset_step_new_password.
 */
internal val Res.string.auth_send_link: StringResource
  by lazy { StringResource(
  "string:auth_send_link", "auth_send_link",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4403, 54),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3311, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4703, 66),
    )
) }

/**
 * The English offset 3346 equals 3311 plus 34 plus 1, after auth_send_link. Its default span of
 * 219 is the largest in the default file that this code references.
 */
internal val Res.string.auth_terms_accepted: StringResource
  by lazy { StringResource(
  "string:auth_terms_accepted", "auth_terms_accepted",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4458, 151),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3346, 111),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4770, 219),
    )
) }

/**
 * The default offset 4990 equals 4770 plus 219 plus 1, after auth_terms_accepted.
 */
internal val Res.string.common_back: StringResource
  by lazy { StringResource(
  "string:common_back", "common_back",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4610, 31),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3458, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4990, 35),
    )
) }

/**
 * All three spans are 42 bytes long. Arabic starts at 4610 plus 31 plus 1, giving 4642, after
 * common_back.
 */
internal val Res.string.common_brand_cloud: StringResource
  by lazy { StringResource(
  "string:common_brand_cloud", "common_brand_cloud",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4642, 42),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3486, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5026, 42),
    )
) }

/**
 * The English offset 3529 equals 3486 plus 42 plus 1, after common_brand_cloud.
 */
internal val Res.string.common_cancel: StringResource
  by lazy { StringResource(
  "string:common_cancel", "common_cancel",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4685, 37),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3529, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5069, 37),
    )
) }

/**
 * The default offset 5107 equals 5069 plus 37 plus 1, after common_cancel.
 */
internal val Res.string.common_close: StringResource
  by lazy { StringResource(
  "string:common_close", "common_close",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4723, 36),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3559, 28),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5107, 40),
    )
) }

/**
 * The Arabic offset 4760 equals 4723 plus 36 plus 1, after common_close.
 */
internal val Res.string.common_create: StringResource
  by lazy { StringResource(
  "string:common_create", "common_create",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4760, 37),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3588, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5148, 41),
    )
) }

/**
 * The English and default spans are both 34 bytes long, while Arabic is 70. The English offset
 * 3618 equals 3588 plus 29 plus 1.
 */
internal val Res.string.common_email_label: StringResource
  by lazy { StringResource(
  "string:common_email_label", "common_email_label",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4798, 70),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3618, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5190, 34),
    )
) }

/**
 * The default offset 5225 equals 5190 plus 34 plus 1, after common_email_label.
 */
internal val Res.string.common_error_generic: StringResource
  by lazy { StringResource(
  "string:common_error_generic", "common_error_generic",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4869, 56),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3653, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5225, 76),
    )
) }

/**
 * The Arabic offset 4926 equals 4869 plus 56 plus 1, after common_error_generic.
 */
internal val Res.string.common_group_default: StringResource
  by lazy { StringResource(
  "string:common_group_default", "common_group_default",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4926, 52),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3710, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5302, 48),
    )
) }

/**
 * The English offset 3751 equals 3710 plus 40 plus 1, after common_group_default.
 */
internal val Res.string.common_loading: StringResource
  by lazy { StringResource(
  "string:common_loading", "common_loading",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 4979, 50),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3751, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5351, 46),
    )
) }

/**
 * The default offset 5398 equals 5351 plus 46 plus 1, after common_loading.
 */
internal val Res.string.common_ok: StringResource
  by lazy { StringResource(
  "string:common_ok", "common_ok",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5030, 33),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3786, 21),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5398, 25),
    )
) }

/**
 * The Arabic offset 5064 equals 5030 plus 33 plus 1, after common_ok.
 */
internal val Res.string.common_retry: StringResource
  by lazy { StringResource(
  "string:common_retry", "common_retry",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5064, 56),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3808, 28),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5424, 44),
    )
) }

/**
 * The English offset 3837 equals 3808 plus 28 plus 1, after common_retry.
 */
internal val Res.string.common_save: StringResource
  by lazy { StringResource(
  "string:common_save", "common_save",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5121, 27),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3837, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5469, 43),
    )
) }

/**
 * The default offset 5513 equals 5469 plus 43 plus 1, after common_save.
 */
internal val Res.string.common_send: StringResource
  by lazy { StringResource(
  "string:common_send", "common_send",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5149, 35),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3865, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5513, 43),
    )
) }

/**
 * The Arabic offset 5185 equals 5149 plus 35 plus 1, after common_send.
 */
internal val Res.string.common_weight_unit_kg: StringResource
  by lazy { StringResource(
  "string:common_weight_unit_kg", "common_weight_unit_kg",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5185, 37),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3893, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5557, 37),
    )
) }

/**
 * In the files the order is devices_connected, devices_connection_error_title, then this entry.
 * English is 3965 plus 62 plus 1, giving 4028.
 */
internal val Res.string.devices_connect: StringResource
  by lazy { StringResource(
  "string:devices_connect", "devices_connect",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5336, 39),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4028, 35),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5736, 51),
    )
) }

/**
 * The default offset 5595 equals 5557 plus 37 plus 1, after common_weight_unit_kg.
 */
internal val Res.string.devices_connected: StringResource
  by lazy { StringResource(
  "string:devices_connected", "devices_connected",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5223, 37),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3927, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5595, 53),
    )
) }

/**
 * The Arabic offset 5261 equals 5223 plus 37 plus 1, after devices_connected.
 */
internal val Res.string.devices_connection_error_title: StringResource
  by lazy { StringResource(
  "string:devices_connection_error_title", "devices_connection_error_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5261, 74),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 3965, 62),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5649, 86),
    )
) }

/**
 * The default offset 5788 equals 5736 plus 51 plus 1, after devices_connect.
 */
internal val Res.string.devices_detected_count: StringResource
  by lazy { StringResource(
  "string:devices_detected_count", "devices_detected_count",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5376, 66),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4064, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5788, 70),
    )
) }

/**
 * The English offset 4119 equals 4064 plus 54 plus 1, after devices_detected_count.
 */
internal val Res.string.devices_empty: StringResource
  by lazy { StringResource(
  "string:devices_empty", "devices_empty",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5443, 113),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4119, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5859, 113),
    )
) }

/**
 * The Arabic offset 5557 equals 5443 plus 113 plus 1, after devices_empty.
 */
internal val Res.string.devices_known_count: StringResource
  by lazy { StringResource(
  "string:devices_known_count", "devices_known_count",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5557, 79),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4177, 55),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5973, 71),
    )
) }

/**
 * The default offset 6045 equals 5973 plus 71 plus 1, after devices_known_count.
 */
internal val Res.string.devices_reconnect: StringResource
  by lazy { StringResource(
  "string:devices_reconnect", "devices_reconnect",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5637, 61),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4233, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6045, 77),
    )
) }

/**
 * The English offset 4271 equals 4233 plus 37 plus 1, after devices_reconnect.
 */
internal val Res.string.devices_scan_active_description: StringResource
  by lazy { StringResource(
  "string:devices_scan_active_description", "devices_scan_active_description",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5699, 119),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4271, 87),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6123, 155),
    )
) }

/**
 * The Arabic offset 5819 equals 5699 plus 119 plus 1, after devices_scan_active_description.
 */
internal val Res.string.devices_scan_active_title: StringResource
  by lazy { StringResource(
  "string:devices_scan_active_title", "devices_scan_active_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5819, 97),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4359, 81),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6279, 101),
    )
) }

/**
 * The default offset 6381 equals 6279 plus 101 plus 1, after devices_scan_active_title.
 */
internal val Res.string.devices_scan_stopped_description: StringResource
  by lazy { StringResource(
  "string:devices_scan_stopped_description", "devices_scan_stopped_description",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 5917, 144),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4441, 88),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6381, 168),
    )
) }

/**
 * The English offset 4530 equals 4441 plus 88 plus 1, after devices_scan_stopped_description.
 */
internal val Res.string.devices_scan_stopped_title: StringResource
  by lazy { StringResource(
  "string:devices_scan_stopped_title", "devices_scan_stopped_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6062, 70),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4530, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6550, 78),
    )
) }

/**
 * The Arabic offset 6133 equals 6062 plus 70 plus 1, after devices_scan_stopped_title.
 */
internal val Res.string.devices_signal_medium: StringResource
  by lazy { StringResource(
  "string:devices_signal_medium", "devices_signal_medium",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6133, 61),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4585, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6629, 65),
    )
) }

/**
 * The default offset 6695 equals 6629 plus 65 plus 1, after devices_signal_medium.
 */
internal val Res.string.devices_signal_near: StringResource
  by lazy { StringResource(
  "string:devices_signal_near", "devices_signal_near",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6195, 39),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4635, 35),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6695, 43),
    )
) }

/**
 * The English offset 4671 equals 4635 plus 35 plus 1, after devices_signal_near.
 */
internal val Res.string.devices_signal_unknown: StringResource
  by lazy { StringResource(
  "string:devices_signal_unknown", "devices_signal_unknown",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6235, 78),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4671, 50),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6739, 74),
    )
) }

/**
 * The Arabic offset 6314 equals 6235 plus 78 plus 1, after devices_signal_unknown.
 */
internal val Res.string.devices_signal_weak: StringResource
  by lazy { StringResource(
  "string:devices_signal_weak", "devices_signal_weak",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6314, 55),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4722, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6814, 63),
    )
) }

/**
 * The default offset 6878 equals 6814 plus 63 plus 1, after devices_signal_weak.
 */
internal val Res.string.devices_start_scan: StringResource
  by lazy { StringResource(
  "string:devices_start_scan", "devices_start_scan",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6370, 50),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4766, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6878, 58),
    )
) }

/**
 * In the files devices_stopped comes before this entry. English is 4809 plus 35 plus 1, giving
 * 4845.
 */
internal val Res.string.devices_stop: StringResource
  by lazy { StringResource(
  "string:devices_stop", "devices_stop",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6461, 36),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4845, 28),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6989, 48),
    )
) }

/**
 * The Arabic offset 6421 equals 6370 plus 50 plus 1, directly after devices_start_scan.
 */
internal val Res.string.devices_stopped: StringResource
  by lazy { StringResource(
  "string:devices_stopped", "devices_stopped",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6421, 39),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4809, 35),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6937, 51),
    )
) }

/**
 * The Arabic offset 6498 equals 6461 plus 36 plus 1, after devices_stop.
 */
internal val Res.string.profile_activated: StringResource
  by lazy { StringResource(
  "string:profile_activated", "profile_activated",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6498, 37),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4874, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7038, 57),
    )
) }

/**
 * The English offset 4912 equals 4874 plus 37 plus 1, after profile_activated.
 */
internal val Res.string.profile_app_version: StringResource
  by lazy { StringResource(
  "string:profile_app_version", "profile_app_version",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6536, 63),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4912, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7096, 71),
    )
) }

/**
 * The default offset 7168 equals 7096 plus 71 plus 1, after profile_app_version.
 */
internal val Res.string.profile_change_password_action: StringResource
  by lazy { StringResource(
  "string:profile_change_password_action", "profile_change_password_action",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6600, 82),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 4956, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7168, 74),
    )
) }

/**
 * The Arabic offset 6683 equals 6600 plus 82 plus 1, after profile_change_password_action.
 */
internal val Res.string.profile_change_password_description: StringResource
  by lazy { StringResource(
  "string:profile_change_password_description", "profile_change_password_description",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6683, 131),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 5015, 103),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7243, 151),
    )
) }

/**
 * The English offset 5119 equals 5015 plus 103 plus 1, after profile_change_password_description.
 */
internal val Res.string.profile_change_password_title: StringResource
  by lazy { StringResource(
  "string:profile_change_password_title", "profile_change_password_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6815, 81),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 5119, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7395, 69),
    )
) }

/**
 * The default offset 7465 equals 7395 plus 69 plus 1, after profile_change_password_title.
 */
internal val Res.string.profile_delete_account: StringResource
  by lazy { StringResource(
  "string:profile_delete_account", "profile_delete_account",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6897, 58),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 5177, 50),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7465, 70),
    )
) }

/**
 * The Arabic offset 6956 equals 6897 plus 58 plus 1, after profile_delete_account.
 */
internal val Res.string.profile_email_missing: StringResource
  by lazy { StringResource(
  "string:profile_email_missing", "profile_email_missing",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6956, 69),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 5228, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7536, 61),
    )
) }

/**
 * All three spans are 51 bytes long. English starts at 5228 plus 57 plus 1, giving 5286, after
 * profile_email_missing.
 */
internal val Res.string.profile_language_arabic: StringResource
  by lazy { StringResource(
  "string:profile_language_arabic", "profile_language_arabic",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7026, 51),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 5286, 51),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7598, 51),
    )
) }

/**
 * All three spans are 44 bytes long. The default offset 7650 equals 7598 plus 51 plus 1, after
 * profile_language_arabic.
 */
internal val Res.string.profile_language_english: StringResource
  by lazy { StringResource(
  "string:profile_language_english", "profile_language_english",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7078, 44),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 5338, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7650, 44),
    )
) }

/**
 * All three spans are 52 bytes long, and this entry has the highest offsets here. Arabic ends at
 * 7123 plus 52, giving 7175, English at 5435, and the default at 7747.
 */
internal val Res.string.profile_language_russian: StringResource
  by lazy { StringResource(
  "string:profile_language_russian", "profile_language_russian",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7123, 52),
      ResourceItem(setOf(LanguageQualifier("en")), "${MD}values-en/strings.commonMain.cvr", 5383, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7695, 52),
    )
) }

/**
 * Fills the given map with key-to-StringResource pairs so that entries can be found by key string
 * rather than by property. Reading each property here runs its lazy initializer, so after one call
 * every listed entry is built and cached. MutableMap.put replaces any value already stored under
 * the same key. The opt-in annotation means callers must opt in to InternalResourceApi before
 * calling it.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each map key must equal the second StringResource argument of its property, or a lookup by key
  // will not find the entry the property describes.
  map.put("activation_button_activate", Res.string.activation_button_activate)
  map.put("activation_code_hint", Res.string.activation_code_hint)
  map.put("activation_code_placeholder", Res.string.activation_code_placeholder)
  map.put("activation_description", Res.string.activation_description)
  map.put("activation_device_description", Res.string.activation_device_description)
  map.put("activation_device_title", Res.string.activation_device_title)
  map.put("activation_error_already_used", Res.string.activation_error_already_used)
  map.put("activation_error_blocked", Res.string.activation_error_blocked)
  map.put("activation_error_generic", Res.string.activation_error_generic)
  map.put("activation_error_not_found", Res.string.activation_error_not_found)
  map.put("activation_error_unknown", Res.string.activation_error_unknown)
  map.put("activation_title", Res.string.activation_title)
  map.put("animal_detail_delete_weighing", Res.string.animal_detail_delete_weighing)
  map.put("animal_detail_delete_weighing_message", Res.string.animal_detail_delete_weighing_message)
  map.put("animal_detail_delete_weighing_title", Res.string.animal_detail_delete_weighing_title)
  map.put("animal_detail_move", Res.string.animal_detail_move)
  map.put("animal_detail_move_group_title", Res.string.animal_detail_move_group_title)
  map.put("animal_detail_movement_history", Res.string.animal_detail_movement_history)
  map.put("animal_detail_movements_empty", Res.string.animal_detail_movements_empty)
  map.put("animal_detail_new_note", Res.string.animal_detail_new_note)
  map.put("animal_detail_not_found", Res.string.animal_detail_not_found)
  map.put("animal_detail_notes_empty", Res.string.animal_detail_notes_empty)
  map.put("animal_detail_notes_label", Res.string.animal_detail_notes_label)
  map.put("animal_detail_section_collapsed", Res.string.animal_detail_section_collapsed)
  map.put("animal_detail_section_expanded", Res.string.animal_detail_section_expanded)
  map.put("animal_detail_send_note", Res.string.animal_detail_send_note)
  map.put("animal_detail_time", Res.string.animal_detail_time)
  map.put("animal_detail_title", Res.string.animal_detail_title)
  map.put("animal_detail_type", Res.string.animal_detail_type)
  map.put("animal_detail_type_cow_short", Res.string.animal_detail_type_cow_short)
  map.put("animal_detail_type_goat", Res.string.animal_detail_type_goat)
  // The key string keeps the hourse spelling used by the property and its StringResource key.
  // Renaming one requires renaming all three together.
  map.put("animal_detail_type_hourse", Res.string.animal_detail_type_hourse)
  map.put("animal_detail_weighing_count", Res.string.animal_detail_weighing_count)
  map.put("animal_detail_weighings_empty", Res.string.animal_detail_weighings_empty)
  map.put("animal_detail_weighings_label", Res.string.animal_detail_weighings_label)
  map.put("animal_detail_weight_difference", Res.string.animal_detail_weight_difference)
  // The put order follows the property declarations, not the byte order inside the .cvr files.
  // Reordering these lines has no effect on which span is read.
  map.put("app_name", Res.string.app_name)
  map.put("auth_already_registered", Res.string.auth_already_registered)
  map.put("auth_change_password_title", Res.string.auth_change_password_title)
  map.put("auth_create", Res.string.auth_create)
  map.put("auth_create_account", Res.string.auth_create_account)
  map.put("auth_email_label", Res.string.auth_email_label)
  map.put("auth_forgot_password", Res.string.auth_forgot_password)
  map.put("auth_login_button", Res.string.auth_login_button)
  map.put("auth_login_subtitle", Res.string.auth_login_subtitle)
  map.put("auth_login_title", Res.string.auth_login_title)
  map.put("auth_no_account", Res.string.auth_no_account)
  map.put("auth_password_label", Res.string.auth_password_label)
  map.put("auth_password_strength_basic", Res.string.auth_password_strength_basic)
  map.put("auth_password_strength_good", Res.string.auth_password_strength_good)
  map.put("auth_register_subtitle", Res.string.auth_register_subtitle)
  map.put("auth_register_title", Res.string.auth_register_title)
  map.put("auth_reset_description", Res.string.auth_reset_description)
  map.put("auth_reset_step_email", Res.string.auth_reset_step_email)
  map.put("auth_reset_step_link", Res.string.auth_reset_step_link)
  map.put("auth_reset_step_new_password", Res.string.auth_reset_step_new_password)
  map.put("auth_send_link", Res.string.auth_send_link)
  map.put("auth_terms_accepted", Res.string.auth_terms_accepted)
  map.put("common_back", Res.string.common_back)
  map.put("common_brand_cloud", Res.string.common_brand_cloud)
  map.put("common_cancel", Res.string.common_cancel)
  map.put("common_close", Res.string.common_close)
  map.put("common_create", Res.string.common_create)
  map.put("common_email_label", Res.string.common_email_label)
  map.put("common_error_generic", Res.string.common_error_generic)
  map.put("common_group_default", Res.string.common_group_default)
  map.put("common_loading", Res.string.common_loading)
  map.put("common_ok", Res.string.common_ok)
  map.put("common_retry", Res.string.common_retry)
  map.put("common_save", Res.string.common_save)
  map.put("common_send", Res.string.common_send)
  map.put("common_weight_unit_kg", Res.string.common_weight_unit_kg)
  // The devices_ entries are put in key order here, even though their spans sit in a different
  // order in the files.
  map.put("devices_connect", Res.string.devices_connect)
  map.put("devices_connected", Res.string.devices_connected)
  map.put("devices_connection_error_title", Res.string.devices_connection_error_title)
  map.put("devices_detected_count", Res.string.devices_detected_count)
  map.put("devices_empty", Res.string.devices_empty)
  map.put("devices_known_count", Res.string.devices_known_count)
  map.put("devices_reconnect", Res.string.devices_reconnect)
  map.put("devices_scan_active_description", Res.string.devices_scan_active_description)
  map.put("devices_scan_active_title", Res.string.devices_scan_active_title)
  map.put("devices_scan_stopped_description", Res.string.devices_scan_stopped_description)
  map.put("devices_scan_stopped_title", Res.string.devices_scan_stopped_title)
  map.put("devices_signal_medium", Res.string.devices_signal_medium)
  map.put("devices_signal_near", Res.string.devices_signal_near)
  map.put("devices_signal_unknown", Res.string.devices_signal_unknown)
  map.put("devices_signal_weak", Res.string.devices_signal_weak)
  map.put("devices_start_scan", Res.string.devices_start_scan)
  map.put("devices_stop", Res.string.devices_stop)
  map.put("devices_stopped", Res.string.devices_stopped)
  map.put("profile_activated", Res.string.profile_activated)
  map.put("profile_app_version", Res.string.profile_app_version)
  map.put("profile_change_password_action", Res.string.profile_change_password_action)
  map.put("profile_change_password_description", Res.string.profile_change_password_description)
  map.put("profile_change_password_title", Res.string.profile_change_password_title)
  map.put("profile_delete_account", Res.string.profile_delete_account)
  map.put("profile_email_missing", Res.string.profile_email_missing)
  map.put("profile_language_arabic", Res.string.profile_language_arabic)
  map.put("profile_language_english", Res.string.profile_language_english)
  // This is the last registration. Any new property added above also needs its own put here, or
  // lookups by its key will miss it.
  map.put("profile_language_russian", Res.string.profile_language_russian)
}
