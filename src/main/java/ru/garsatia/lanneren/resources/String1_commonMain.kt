/*
 * Each property builds, on first read, a StringResource for one string key. It lists where that
 * string's bytes sit in up to three per-language .cvr files: Arabic, English, and a default with
 * no qualifier. When text is requested, the resources library picks the item whose qualifiers fit
 * the current locale and reads that item's byte range from its file, so every offset and length
 * here must agree with the file contents. The property order follows the key names, while the byte
 * order inside each file differs from it in a few places. _collectCommonMainString1Resources reads
 * every property, which forces its construction, and stores it in the caller's map under its key.
 */
package ru.garsatia.lanneren.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The OptIn lets this property call the InternalResourceApi constructors without passing that
 * opt-in requirement on to code that reads Res.string.profile_language_system. `by lazy` builds
 * the StringResource once, on first read. The default lazy mode is synchronized, so concurrent
 * first reads still get one shared instance.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_language_system: StringResource by lazy {
      // The id is the key with a "string:" prefix. The key must also match the name this resource
      // is registered under in _collectCommonMainString1Resources, so all three must change
      // together. Each ResourceItem gives a qualifier set, a file path, a byte offset and a byte
      // length in that file. For example, the English item reads 39 bytes from offset 5436, which
      // is bytes 5436 to 5474. The item with an empty qualifier set is the fallback when neither
      // the Arabic nor the English qualifier matches. Each qualifier set agrees with the values-ar
      // or values-en directory in its path, so keep the two in step if an item moves.
      StringResource("string:profile_language_system", "profile_language_system", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7176, 59),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5436, 39),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 7748, 63),
      ))
}

/**
 * profile_logout covers Arabic 7236 to 7289, English 5476 to 5509 and default 7812 to 7877, so
 * profile_new_password must start at 7291, 5511 and 7879. Growing the 54-byte Arabic item by two
 * bytes would make it end at 7291, the first byte of profile_new_password, unless the later
 * offsets move too. ProfileContent uses this key as the label of the logout button.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_logout: StringResource by lazy {
      // Ranges in one file never overlap and sit one byte apart. This English item starts at 5476,
      // and profile_language_system's English range ends at 5474 (5436 + 39 = 5475 is the byte
      // between them). The Arabic and default items follow the same pattern: 7176 + 59 + 1 = 7236
      // and 7748 + 63 + 1 = 7812.
      StringResource("string:profile_logout", "profile_logout", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7236, 54),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5476, 34),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 7812, 66),
      ))
}

/**
 * The ranges are Arabic 7291 to 7358, English 5511 to 5554 and default 7879 to 7938. The English
 * start is 5476 + 34 + 1 and the default start is 7812 + 66 + 1, the same step after
 * profile_logout as in the Arabic file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_new_password: StringResource by lazy {
      // A changed length in any entry means every later offset in the same file must move by the
      // same amount. Otherwise reads start or end inside a neighbouring entry. Here the Arabic
      // item starts at 7291 = 7236 + 54 + 1, right after profile_logout.
      StringResource("string:profile_new_password", "profile_new_password", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7291, 68),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5511, 44),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 7879, 60),
      ))
}

/**
 * profile_new_password's ranges end at 7358, 5554 and 7938, so each start here is exactly two past
 * one of those ends. ProfileContent shows this text when the username is null or blank.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_operator_default: StringResource by lazy {
      // Arabic covers bytes 7360 to 7411, English 5556 to 5607, and the default 7940 to 8003. The
      // Arabic and English items happen to have the same 52-byte length, but their offsets still
      // differ because each file has its own layout.
      StringResource("string:profile_operator_default", "profile_operator_default", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7360, 52),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5556, 52),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 7940, 64),
      ))
}

/**
 * English is 51 bytes from 5609, which is bytes 5609 to 5659, and Arabic runs from 7413 to 7483.
 * The default start 8005 is 7940 + 64 + 1, right after profile_operator_default.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_repeat_password: StringResource by lazy {
      // The Arabic item starts at 7413, one byte past profile_operator_default's Arabic range
      // (7360 + 52 = 7412). The default range is 8005 to 8079, a 75-byte read.
      StringResource("string:profile_repeat_password", "profile_repeat_password", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7413, 71),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5609, 51),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8005, 75),
      ))
}

/**
 * Arabic covers 7485 to 7553 and English 5661 to 5709. Both start two bytes past
 * profile_repeat_password's ends at 7483 and 5659.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_save_password: StringResource by lazy {
      // The default range runs from 8081 to 8153. The next default entry, profile_section_access,
      // starts at 8155, which keeps the one-byte spacing.
      StringResource("string:profile_save_password", "profile_save_password", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7485, 69),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5661, 49),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8081, 73),
      ))
}

/**
 * Arabic covers 7555 to 7608 and the default 8155 to 8200, which are 54 and 46 bytes.
 * ProfileContent uses this key as the heading above the message line and the three action buttons.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_section_access: StringResource by lazy {
      // English reads 38 bytes from 5711, which is bytes 5711 to 5748. profile_section_account's
      // English item starts at 5750.
      StringResource("string:profile_section_access", "profile_section_access", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7555, 54),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5711, 38),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8155, 46),
      ))
}

/**
 * English covers 5750 to 5792 and the default 8202 to 8252, and the default start is 8155 + 46 +
 * 1. ProfileContent shows this key as the heading over the username and email card.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_section_account: StringResource by lazy {
      // The Arabic item is 7610 to 7656, and profile_section_language's Arabic item starts at
      // 7658.
      StringResource("string:profile_section_account", "profile_section_account", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7610, 47),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5750, 43),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8202, 51),
      ))
}

/**
 * The ranges are Arabic 7658 to 7705, English 5794 to 5837 and default 8254 to 8297.
 * ProfileContent shows this key as the heading above the language pills.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_section_language: StringResource by lazy {
      // The English and default items are both 44 bytes long, but they start at different offsets
      // (5794 and 8254) in different files. A length alone never identifies a range.
      StringResource("string:profile_section_language", "profile_section_language", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7658, 48),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5794, 44),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8254, 44),
      ))
}

/**
 * Arabic covers 7707 to 7766 and English 5839 to 5890. In those files too, the next bytes, at 7768
 * and 5892, belong to profile_subscription_active_description. ProfileContent puts this heading
 * above SubscriptionCard.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_section_subscription: StringResource by lazy {
      // The default range runs from 8299 to 8358. The next default entry starts at 8360, and that
      // entry is profile_subscription_active_description, not profile_subscription_active.
      StringResource("string:profile_section_subscription", "profile_section_subscription", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7707, 60),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5839, 52),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8299, 60),
      ))
}

/**
 * The ranges are Arabic 7880 to 7922, English 5988 to 6030 and default 8496 to 8550. The bytes
 * right after them, at 7924, 6032 and 8552, start profile_subscription_blocked_description.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_active: StringResource by lazy {
      // Offsets do not follow the order of the properties in this file. In all three files this
      // entry sits after profile_subscription_active_description: Arabic 7768 + 111 + 1 = 7880,
      // English 5892 + 95 + 1 = 5988, default 8360 + 135 + 1 = 8496.
      StringResource("string:profile_subscription_active", "profile_subscription_active", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7880, 43),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5988, 43),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8496, 55),
      ))
}

/**
 * The starts 7768, 5892 and 8360 are each two past profile_section_subscription's ends at 7766,
 * 5890 and 8358. So in the bytes, this entry follows the section title, not
 * profile_subscription_active.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_active_description: StringResource by lazy {
      // Arabic covers bytes 7768 to 7878, English 5892 to 5986, and the default 8360 to 8494. The
      // bytes right after each range belong to profile_subscription_active.
      StringResource("string:profile_subscription_active_description", "profile_subscription_active_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7768, 111),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 5892, 95),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8360, 135),
      ))
}

/**
 * The ranges are Arabic 8121 to 8172, English 6185 to 6232 and default 8805 to 8876.
 * profile_subscription_checking follows at 8174, 6234 and 8878.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_blocked: StringResource by lazy {
      // This entry follows profile_subscription_blocked_description in every file: Arabic 7924 +
      // 196 + 1 = 8121, English 6032 + 152 + 1 = 6185, default 8552 + 252 + 1 = 8805.
      StringResource("string:profile_subscription_blocked", "profile_subscription_blocked", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8121, 52),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6185, 48),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8805, 72),
      ))
}

/**
 * The starts 7924, 6032 and 8552 are each two past profile_subscription_active's ends. So the
 * active pair and the blocked pair both place the description first and the short label second in
 * every file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_blocked_description: StringResource by lazy {
      // The default item is the longest of the three at 252 bytes, covering 8552 to 8803. Arabic
      // covers 7924 to 8119, and English 6032 to 6183.
      StringResource("string:profile_subscription_blocked_description", "profile_subscription_blocked_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 7924, 196),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6032, 152),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8552, 252),
      ))
}

/**
 * English reads 57 bytes from 6234, which is bytes 6234 to 6290. All three starts follow
 * profile_subscription_blocked, for example 6185 + 48 + 1 = 6234.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_checking: StringResource by lazy {
      // Arabic reads 89 bytes from 8174, which is bytes 8174 to 8262. The default is 81 bytes,
      // 8878 to 8958.
      StringResource("string:profile_subscription_checking", "profile_subscription_checking", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8174, 89),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6234, 57),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8878, 81),
      ))
}

/**
 * Arabic covers 8264 to 8320 and English 6292 to 6348. The next bytes in each file, at 8322, 6350
 * and 9030, begin profile_subscription_inactive_description, not profile_subscription_inactive.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_end_date: StringResource by lazy {
      // Arabic and English are both 57 bytes, at 8264 and 6292. The default item is 69 bytes from
      // 8960, ending at 9028.
      StringResource("string:profile_subscription_end_date", "profile_subscription_end_date", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8264, 57),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6292, 57),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 8960, 69),
      ))
}

/**
 * The ranges are Arabic 8552 to 8608, English 6524 to 6572 and default 9308 to 9368. The Arabic
 * start 8552 equals the default start of profile_subscription_blocked_description, and that causes
 * no clash because the two offsets index different files.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_inactive: StringResource by lazy {
      // This entry comes after its description entry in every file: Arabic 8322 + 229 + 1 = 8552,
      // English 6350 + 173 + 1 = 6524, default 9030 + 277 + 1 = 9308.
      StringResource("string:profile_subscription_inactive", "profile_subscription_inactive", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8552, 57),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6524, 49),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 9308, 61),
      ))
}

/**
 * These are the longest Arabic and English items of all entries here, at 229 and 173 bytes. The
 * 277-byte default item is the longest default among the profile_ keys.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_inactive_description: StringResource by lazy {
      // Arabic covers bytes 8322 to 8550, English 6350 to 6522, and the default 9030 to 9306.
      // profile_subscription_inactive's bytes follow each of these ranges.
      StringResource("string:profile_subscription_inactive_description", "profile_subscription_inactive_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8322, 229),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6350, 173),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 9030, 277),
      ))
}

/**
 * The ranges are Arabic 8783 to 8838, English 6731 to 6786 and default 9583 to 9658.
 * profile_subscription_no_end_date follows at 8840, 6788 and 9660.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_invalid: StringResource by lazy {
      // This entry follows profile_subscription_invalid_description in each file: Arabic 8610 +
      // 172 + 1 = 8783, English 6574 + 156 + 1 = 6731, default 9370 + 212 + 1 = 9583.
      StringResource("string:profile_subscription_invalid", "profile_subscription_invalid", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8783, 56),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6731, 56),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 9583, 76),
      ))
}

/**
 * The starts 8610, 6574 and 9370 each sit two past profile_subscription_inactive's ends at 8608,
 * 6572 and 9368. So the inactive label comes directly before this description in the bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_invalid_description: StringResource by lazy {
      // Arabic covers 8610 to 8781, English 6574 to 6729, and the default 9370 to 9581.
      StringResource("string:profile_subscription_invalid_description", "profile_subscription_invalid_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8610, 172),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6574, 156),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 9370, 212),
      ))
}

/**
 * Arabic covers 8840 to 8907 and English 6788 to 6847. profile_subscription_status starts two
 * bytes later in each file, at 8909 and 6849.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_no_end_date: StringResource by lazy {
      // The default range runs from 9660 to 9739, and profile_subscription_status's default starts
      // at 9741.
      StringResource("string:profile_subscription_no_end_date", "profile_subscription_no_end_date", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8840, 68),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6788, 60),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 9660, 80),
      ))
}

/**
 * Arabic covers 8909 to 8979 and the default 9741 to 9815. The next Arabic and default bytes, at
 * 8981 and 9817, start profile_subscription_unknown_description.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_status: StringResource by lazy {
      // English reads 63 bytes from 6849, which is bytes 6849 to 6911.
      // profile_subscription_unknown_description's English item starts at 6913.
      StringResource("string:profile_subscription_status", "profile_subscription_status", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8909, 71),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6849, 63),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 9741, 75),
      ))
}

/**
 * English covers 6913 to 7056 and the default 9817 to 10036, a 220-byte read.
 * profile_subscription_unknown_end_date starts at 7058 and 10038.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_unknown_description: StringResource by lazy {
      // Arabic covers 8981 to 9140. profile_subscription_unknown_end_date's Arabic item starts at
      // 9142 = 8981 + 160 + 1.
      StringResource("string:profile_subscription_unknown_description", "profile_subscription_unknown_description", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 8981, 160),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 6913, 144),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 9817, 220),
      ))
}

/**
 * Arabic and English are both 65 bytes, covering 9142 to 9206 and 7058 to 7122. profile_title
 * follows at 9208 and 7124.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_subscription_unknown_end_date: StringResource by lazy {
      // The default range runs from 10038 to 10110, and profile_title's default starts at 10112.
      StringResource("string:profile_subscription_unknown_end_date", "profile_subscription_unknown_end_date", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9142, 65),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7058, 65),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10038, 73),
      ))
}

/**
 * The default covers 10112 to 10152. ProfileContent reads this key for its bold headline, the
 * first child of its column.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_title: StringResource by lazy {
      // English is the shortest of the three items at 33 bytes, covering 7124 to 7156. Arabic is
      // 53 bytes from 9208, ending at 9260.
      StringResource("string:profile_title", "profile_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9208, 53),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7124, 33),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10112, 41),
      ))
}

/**
 * Arabic covers 9262 to 9303 and English 7158 to 7203. The default item reads 58 bytes from 10154,
 * which is bytes 10154 to 10211, and starts two past profile_title's default end at 10152.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_version_actual: StringResource by lazy {
      // Arabic reads 42 bytes from 9262, and English reads 46 bytes from 7158.
      // profile_version_value's items start right after each range.
      StringResource("string:profile_version_actual", "profile_version_actual", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9262, 42),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7158, 46),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10154, 58),
      ))
}

/**
 * The ranges are Arabic 9305 to 9341, English 7205 to 7241 and default 10213 to 10249.
 * splash_company follows at 9343, 7243 and 10251.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profile_version_value: StringResource by lazy {
      // All three items are 37 bytes long, but they start at 9305, 7205 and 10213. Equal lengths
      // do not make the items interchangeable, because each offset belongs to its own file.
      StringResource("string:profile_version_value", "profile_version_value", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9305, 37),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7205, 37),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10213, 37),
      ))
}

/**
 * Each start is two past profile_version_value's end, so the splash_ keys continue the same run of
 * bytes as the profile_ keys rather than starting a separate region.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.splash_company: StringResource by lazy {
      // Arabic covers 9343 to 9388, English 7243 to 7280, and the default 10251 to 10308.
      StringResource("string:splash_company", "splash_company", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9343, 46),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7243, 38),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10251, 58),
      ))
}

/**
 * Arabic covers 9390 to 9451 and English 7282 to 7339. splash_version starts at 9453 and 7341.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.splash_tagline: StringResource by lazy {
      // The default item is 86 bytes from 10310, ending at 10395. splash_version's default starts
      // at 10397.
      StringResource("string:splash_tagline", "splash_tagline", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9390, 62),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7282, 58),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10310, 86),
      ))
}

/**
 * tab_devices starts two bytes after each range, at 9504, 7392 and 10448. For example, 10397 + 50
 * + 1 = 10448 in the default file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.splash_version: StringResource by lazy {
      // Each item is 50 bytes long. Arabic covers 9453 to 9502, English 7341 to 7390, and the
      // default 10397 to 10446.
      StringResource("string:splash_version", "splash_version", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9453, 50),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7341, 50),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10397, 50),
      ))
}

/**
 * Arabic covers 9504 to 9542 and the default 10448 to 10478. The English and default items, at 27
 * and 31 bytes, are the shortest in their files among these entries.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.tab_devices: StringResource by lazy {
      // English reads 27 bytes from 7392, which is bytes 7392 to 7418. tab_profile's English item
      // starts at 7420.
      StringResource("string:tab_devices", "tab_devices", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9504, 39),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7392, 27),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10448, 31),
      ))
}

/**
 * English covers 7420 to 7450 and the default 10480 to 10518. tab_weighing follows at 7452 and
 * 10520.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.tab_profile: StringResource by lazy {
      // Arabic covers 9544 to 9578, and tab_weighing's Arabic item starts at 9580 = 9544 + 35 + 1.
      StringResource("string:tab_profile", "tab_profile", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9544, 35),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7420, 31),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10480, 39),
      ))
}

/**
 * Arabic covers 9580 to 9615 and the default 10520 to 10571. The weighing_ keys begin right after,
 * at 9617 and 10573.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.tab_weighing: StringResource by lazy {
      // English covers 7452 to 7483, and weighing_activation_invalid_message's English item starts
      // at 7485.
      StringResource("string:tab_weighing", "tab_weighing", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9580, 36),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7452, 32),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10520, 52),
      ))
}

/**
 * Arabic covers 9617 to 9787 and English 7485 to 7619. weighing_activation_invalid_title starts at
 * 9789, 7621 and 10877, so message comes before title in the bytes as well as in the property
 * list.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_activation_invalid_message: StringResource by lazy {
      // The default item is 303 bytes, covering 10573 to 10875. Arabic is 171 bytes and English
      // 135, so byte lengths vary widely across languages for the same key.
      StringResource("string:weighing_activation_invalid_message", "weighing_activation_invalid_message", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9617, 171),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7485, 135),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10573, 303),
      ))
}

/**
 * English covers 7621 to 7685 and the default 10877 to 10985, a 109-byte read. weighing_add_group
 * follows at 7687 and 10987.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_activation_invalid_title: StringResource by lazy {
      // Arabic covers 9789 to 9869, and weighing_add_group's Arabic item starts at 9871.
      StringResource("string:weighing_activation_invalid_title", "weighing_activation_invalid_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9789, 81),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7621, 65),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10877, 109),
      ))
}

/**
 * These ranges end at 9928, 7724 and 11052, and weighing_animal_cow starts at 9930, 7726 and
 * 11054.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_add_group: StringResource by lazy {
      // Arabic reads 58 bytes from 9871, English 38 from 7687, and the default 66 from 10987.
      StringResource("string:weighing_add_group", "weighing_add_group", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9871, 58),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7687, 38),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 10987, 66),
      ))
}

/**
 * Arabic covers 9930 to 9976 and English 7726 to 7760. weighing_animal_goat follows at 9978 and
 * 7762.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_animal_cow: StringResource by lazy {
      // The default item is 79 bytes, covering 11054 to 11132. That is more than twice the English
      // length of 35.
      StringResource("string:weighing_animal_cow", "weighing_animal_cow", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9930, 47),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7726, 35),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11054, 79),
      ))
}

/**
 * The default start 11134 is 11054 + 79 + 1, right after weighing_animal_cow.
 * weighing_animal_number follows at 10023, 7799 and 11175.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_animal_goat: StringResource by lazy {
      // Arabic covers 9978 to 10021, English 7762 to 7797, and the default 11134 to 11173.
      StringResource("string:weighing_animal_goat", "weighing_animal_goat", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 9978, 44),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7762, 36),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11134, 40),
      ))
}

/**
 * Arabic covers 10023 to 10080 and the default 11175 to 11244, and weighing_animal_pig starts at
 * 10082 and 11246. So the animal keys sit in the same order in every file: cow, goat, number, pig.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_animal_number: StringResource by lazy {
      // English reads 50 bytes from 7799, which is bytes 7799 to 7848. weighing_animal_pig's
      // English item starts at 7850.
      StringResource("string:weighing_animal_number", "weighing_animal_number", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10023, 58),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7799, 50),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11175, 70),
      ))
}

/**
 * English covers 7850 to 7884 and the default 11246 to 11288. weighing_clear_confirm_input follows
 * at 7886 and 11290.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_animal_pig: StringResource by lazy {
      // Arabic covers 10082 to 10132, and weighing_clear_confirm_input's Arabic item starts at
      // 10134.
      StringResource("string:weighing_animal_pig", "weighing_animal_pig", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10082, 51),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7850, 35),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11246, 43),
      ))
}

/**
 * The ranges are Arabic 10134 to 10177, English 7886 to 7925 and default 11290 to 11333.
 * weighing_clear_confirm_message follows at 10179, 7927 and 11335.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_clear_confirm_input: StringResource by lazy {
      // The Arabic and default items are both 44 bytes long, at 10134 and 11290. English is 40
      // bytes from 7886.
      StringResource("string:weighing_clear_confirm_input", "weighing_clear_confirm_input", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10134, 44),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7886, 40),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11290, 44),
      ))
}

/**
 * Arabic covers 10179 to 10288 and English 7927 to 8020. weighing_clear_confirm_title starts at
 * 10290 and 8022.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_clear_confirm_message: StringResource by lazy {
      // The default item covers 11335 to 11500, 166 bytes. The next default entry,
      // weighing_clear_confirm_title, starts at 11502.
      StringResource("string:weighing_clear_confirm_message", "weighing_clear_confirm_message", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10179, 110),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 7927, 94),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11335, 166),
      ))
}

/**
 * Arabic covers 10290 to 10357 and the default 11502 to 11577. weighing_clear_list follows at
 * 10359, 8075 and 11579.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_clear_confirm_title: StringResource by lazy {
      // English reads 52 bytes from 8022, which is bytes 8022 to 8073.
      StringResource("string:weighing_clear_confirm_title", "weighing_clear_confirm_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10290, 68),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8022, 52),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11502, 76),
      ))
}

/**
 * English covers 8075 to 8117 and the default 11579 to 11645. weighing_clear_tag follows at 8119
 * and 11647.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_clear_list: StringResource by lazy {
      // Arabic covers 10359 to 10413, and weighing_clear_tag's Arabic item starts at 10415.
      StringResource("string:weighing_clear_list", "weighing_clear_list", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10359, 55),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8075, 43),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11579, 67),
      ))
}

/**
 * Arabic covers 10415 to 10464 and English 8119 to 8156. weighing_cloud_connected starts at 10466
 * and 8158.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_clear_tag: StringResource by lazy {
      // The default item covers 11647 to 11708, and weighing_cloud_connected's default starts at
      // 11710.
      StringResource("string:weighing_clear_tag", "weighing_clear_tag", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10415, 50),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8119, 38),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11647, 62),
      ))
}

/**
 * Each start is two past weighing_clear_tag's ends at 10464, 8156 and 11708.
 * weighing_cloud_connecting follows at 10535, 8211 and 11787.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_cloud_connected: StringResource by lazy {
      // Arabic covers 10466 to 10533, English 8158 to 8209, and the default 11710 to 11785.
      StringResource("string:weighing_cloud_connected", "weighing_cloud_connected", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10466, 68),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8158, 52),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11710, 76),
      ))
}

/**
 * The ranges are Arabic 10535 to 10619, English 8211 to 8271 and default 11787 to 11871.
 * weighing_cloud_disconnected follows at 10621, 8273 and 11873.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_cloud_connecting: StringResource by lazy {
      // The Arabic and default items are both 85 bytes, at 10535 and 11787. English is 61 bytes
      // from 8211.
      StringResource("string:weighing_cloud_connecting", "weighing_cloud_connecting", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10535, 85),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8211, 61),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11787, 85),
      ))
}

/**
 * Arabic covers 10621 to 10699 and the default 11873 to 11951. weighing_cloud_reconnecting starts
 * at 10701, 8333 and 11953.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_cloud_disconnected: StringResource by lazy {
      // The Arabic and default items are both 79 bytes, at 10621 and 11873. English is 59 bytes
      // from 8273, ending at 8331.
      StringResource("string:weighing_cloud_disconnected", "weighing_cloud_disconnected", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10621, 79),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8273, 59),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11873, 79),
      ))
}

/**
 * Arabic covers 10701 to 10791 and English 8333 to 8395. weighing_collecting follows at 10793 and
 * 8397.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_cloud_reconnecting: StringResource by lazy {
      // The default item covers 11953 to 12051, and weighing_collecting's default starts at 12053.
      StringResource("string:weighing_cloud_reconnecting", "weighing_cloud_reconnecting", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10701, 91),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8333, 63),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 11953, 99),
      ))
}

/**
 * The ranges are Arabic 10793 to 10843, English 8397 to 8451 and default 12053 to 12123.
 * weighing_current_group starts at 10845, 8453 and 12125.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_collecting: StringResource by lazy {
      // Unlike most entries, English (55 bytes) is longer here than Arabic (51 bytes). Length
      // alone says nothing about which file an item comes from.
      StringResource("string:weighing_collecting", "weighing_collecting", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10793, 51),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8397, 55),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 12053, 71),
      ))
}

/**
 * The ranges are Arabic 10845 to 10926, English 8453 to 8510 and default 12125 to 12198.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_current_group: StringResource by lazy {
      // Each range is followed by a different neighbour depending on the file. In the Arabic and
      // English files, weighing_delete comes next (10845 + 82 + 1 = 10928, 8453 + 58 + 1 = 8512).
      // In the default file, weighing_delete_group_and_data comes next (12125 + 74 + 1 = 12200).
      StringResource("string:weighing_current_group", "weighing_current_group", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10845, 82),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8453, 58),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 12125, 74),
      ))
}

/**
 * The ranges are Arabic 10928 to 10958, English 8512 to 8542 and default 12979 to 13021. At 31
 * bytes, the Arabic item is the shortest Arabic item among these entries. weighing_edit_group
 * follows at 10960, 8544 and 13023.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_delete: StringResource by lazy {
      // The default offset 12979 comes after the five default-only delete_group entries (12913 +
      // 65 + 1). The Arabic and English offsets follow weighing_current_group directly, because
      // those files hold no delete_group entries.
      StringResource("string:weighing_delete", "weighing_delete", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10928, 31),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8512, 31),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 12979, 43),
      ))
}

/**
 * In the default file this entry comes after weighing_delete_group_title (12837 + 75 + 1 = 12913)
 * and before weighing_delete. So its byte position does not match its place in the property list.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_delete_group: StringResource by lazy {
      // This entry has only the default item. Under an Arabic or English locale it still resolves
      // to the default text, bytes 12913 to 12977.
      StringResource("string:weighing_delete_group", "weighing_delete_group", setOf(
          ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 12913, 65),
      ))
}

/**
 * It is the first of the five default-only entries in byte order, but second among them in the
 * property list, after weighing_delete_group. weighing_delete_group_empty_message follows at 12299
 * = 12200 + 98 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_delete_group_and_data: StringResource by lazy {
      // Only the default item exists, covering 12200 to 12297. It starts right after
      // weighing_current_group's default range.
      StringResource("string:weighing_delete_group_and_data", "weighing_delete_group_and_data", setOf(
          ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 12200, 98),
      ))
}

/**
 * Its start 12299 is two past weighing_delete_group_and_data's end at 12297.
 * weighing_delete_group_message follows at 12511 = 12299 + 211 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_delete_group_empty_message: StringResource by lazy {
      // Only the default item exists: 211 bytes from 12299, ending at 12509. Any locale gets this
      // same text.
      StringResource("string:weighing_delete_group_empty_message", "weighing_delete_group_empty_message", setOf(
          ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 12299, 211),
      ))
}

/**
 * It starts at 12511, two past the empty_message range. weighing_delete_group_title follows at
 * 12837 = 12511 + 325 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_delete_group_message: StringResource by lazy {
      // Only the default item exists. At 325 bytes (12511 to 12835), it is the longest range in
      // this set.
      StringResource("string:weighing_delete_group_message", "weighing_delete_group_message", setOf(
          ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 12511, 325),
      ))
}

/**
 * It starts two past weighing_delete_group_message's end at 12835. Like the other four
 * delete_group entries, it has no qualified item, so the lookup can only choose the fallback.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_delete_group_title: StringResource by lazy {
      // Only the default item exists, covering 12837 to 12911. weighing_delete_group's default
      // starts at 12913.
      StringResource("string:weighing_delete_group_title", "weighing_delete_group_title", setOf(
          ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 12837, 75),
      ))
}

/**
 * English starts at 8544 = 8512 + 31 + 1, also right after weighing_delete. The default start
 * 13023 = 12979 + 43 + 1 follows weighing_delete, which sits after the delete_group block. The
 * ranges end at 11022, 8586 and 13101.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_edit_group: StringResource by lazy {
      // Arabic starts at 10960 = 10928 + 31 + 1, right after weighing_delete. It is not placed
      // after the delete_group entries, because the Arabic file has none.
      StringResource("string:weighing_edit_group", "weighing_edit_group", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 10960, 63),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8544, 43),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13023, 79),
      ))
}

/**
 * Each start is two past weighing_edit_group's end. weighing_email_placeholder follows at 11068,
 * 8624 and 13167.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_edit_title: StringResource by lazy {
      // Arabic covers 11024 to 11066, English 8588 to 8622, and the default 13103 to 13165.
      StringResource("string:weighing_edit_title", "weighing_edit_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11024, 43),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8588, 35),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13103, 63),
      ))
}

/**
 * These cover 11068 to 11125, 8624 to 8681 and 13167 to 13224. weighing_enter_tag starts at 11127,
 * 8683 and 13226.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_email_placeholder: StringResource by lazy {
      // All three items are 58 bytes long, at 11068, 8624 and 13167. Each offset is still bound to
      // its own file.
      StringResource("string:weighing_email_placeholder", "weighing_email_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11068, 58),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8624, 58),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13167, 58),
      ))
}

/**
 * Arabic covers 11127 to 11180 and English 8683 to 8720. weighing_group_field follows at 11182 and
 * 8722.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_enter_tag: StringResource by lazy {
      // The default item covers 13226 to 13287, and weighing_group_field's default starts at
      // 13289.
      StringResource("string:weighing_enter_tag", "weighing_enter_tag", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11127, 54),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8683, 38),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13226, 62),
      ))
}

/**
 * Arabic covers 11182 to 11233 and the default 13289 to 13332. weighing_group_label starts at
 * 11235 and 13334.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_group_field: StringResource by lazy {
      // English reads 36 bytes from 8722, which is bytes 8722 to 8757. weighing_group_label's
      // English item starts at 8759.
      StringResource("string:weighing_group_field", "weighing_group_field", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11182, 52),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8722, 36),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13289, 44),
      ))
}

/**
 * The ranges are Arabic 11235 to 11286, English 8759 to 8794 and default 13334 to 13377.
 * weighing_group_name_title follows at 11288, 8796 and 13379.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_group_label: StringResource by lazy {
      // This entry has the same lengths as weighing_group_field (52, 36 and 44 bytes), but each
      // range starts right after that entry's range. The two must not be confused when offsets
      // shift.
      StringResource("string:weighing_group_label", "weighing_group_label", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11235, 52),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8759, 36),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13334, 44),
      ))
}

/**
 * Each start is two past weighing_group_label's end. weighing_group_value follows at 11354, 8846
 * and 13453.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_group_name_title: StringResource by lazy {
      // Arabic covers 11288 to 11352, English 8796 to 8844, and the default 13379 to 13451.
      StringResource("string:weighing_group_name_title", "weighing_group_name_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11288, 65),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8796, 49),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13379, 73),
      ))
}

/**
 * Arabic covers 11354 to 11413 and English 8846 to 8889. weighing_has_notes starts at 11415 and
 * 8891.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_group_value: StringResource by lazy {
      // The default item covers 13453 to 13508, and weighing_has_notes's default starts at 13510.
      StringResource("string:weighing_group_value", "weighing_group_value", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11354, 60),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8846, 44),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13453, 56),
      ))
}

/**
 * English covers 8891 to 8932 and the default 13510 to 13579. weighing_history_label follows at
 * 8934 and 13581.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_has_notes: StringResource by lazy {
      // Arabic covers 11415 to 11472, and weighing_history_label's Arabic item starts at 11474.
      StringResource("string:weighing_has_notes", "weighing_has_notes", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11415, 58),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8891, 42),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13510, 70),
      ))
}

/**
 * Arabic covers 11474 to 11519 and the default 13581 to 13630. weighing_local_only starts at 11521
 * and 13632.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_history_label: StringResource by lazy {
      // English reads 42 bytes from 8934, which is bytes 8934 to 8975. weighing_local_only's
      // English item starts at 8977.
      StringResource("string:weighing_history_label", "weighing_history_label", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11474, 46),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8934, 42),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13581, 50),
      ))
}

/**
 * weighing_manual_title follows at 11653, 9061 and 13780. For example, 11521 + 131 + 1 = 11653.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_local_only: StringResource by lazy {
      // Arabic is 131 bytes (11521 to 11651), English 83 bytes (8977 to 9059), and the default 147
      // bytes (13632 to 13778).
      StringResource("string:weighing_local_only", "weighing_local_only", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11521, 131),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 8977, 83),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13632, 147),
      ))
}

/**
 * The ranges are Arabic 11653 to 11701, English 9061 to 9109 and default 13780 to 13836.
 * weighing_manual_weight follows at 11703, 9111 and 13838.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_manual_title: StringResource by lazy {
      // The Arabic and English items are both 49 bytes, at 11653 and 9061. The default is 57 bytes
      // from 13780.
      StringResource("string:weighing_manual_title", "weighing_manual_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11653, 49),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9061, 49),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13780, 57),
      ))
}

/**
 * These cover 11703 to 11780, 9111 to 9168 and 13838 to 13915. weighing_new_group_name starts at
 * 11782, 9170 and 13917.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_manual_weight: StringResource by lazy {
      // The Arabic and default items are both 78 bytes, at 11703 and 13838. English is 58 bytes
      // from 9111.
      StringResource("string:weighing_manual_weight", "weighing_manual_weight", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11703, 78),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9111, 58),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13838, 78),
      ))
}

/**
 * Arabic covers 11782 to 11860 and English 9170 to 9220. weighing_rename_group_hint follows at
 * 11862 and 9222.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_new_group_name: StringResource by lazy {
      // The default item covers 13917 to 14003, and weighing_rename_group_hint's default starts at
      // 14005.
      StringResource("string:weighing_new_group_name", "weighing_new_group_name", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11782, 79),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9170, 51),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 13917, 87),
      ))
}

/**
 * weighing_reset follows at 12065, 9365 and 14224. For example, 14005 + 218 + 1 = 14224.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_rename_group_hint: StringResource by lazy {
      // Arabic covers 11862 to 12063, English 9222 to 9363, and the default 14005 to 14222.
      StringResource("string:weighing_rename_group_hint", "weighing_rename_group_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 11862, 202),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9222, 142),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14005, 218),
      ))
}

/**
 * The Arabic and default items are both 46 bytes, covering 12065 to 12110 and 14224 to 14269.
 * weighing_scale_connected starts at 12112 and 14271.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_reset: StringResource by lazy {
      // English is 30 bytes, covering 9365 to 9394. weighing_scale_connected's English item starts
      // at 9396.
      StringResource("string:weighing_reset", "weighing_reset", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12065, 46),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9365, 30),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14224, 46),
      ))
}

/**
 * English covers 9396 to 9447 and the default 14271 to 14342. weighing_scale_missing follows at
 * 9449 and 14344.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_scale_connected: StringResource by lazy {
      // Arabic covers 12112 to 12175, and weighing_scale_missing's Arabic item starts at 12177.
      StringResource("string:weighing_scale_connected", "weighing_scale_connected", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12112, 64),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9396, 52),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14271, 72),
      ))
}

/**
 * Arabic covers 12177 to 12238 and English 9449 to 9490. weighing_scale_reconnecting starts at
 * 12240 and 9492.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_scale_missing: StringResource by lazy {
      // The default item covers 14344 to 14397, and weighing_scale_reconnecting's default starts
      // at 14399.
      StringResource("string:weighing_scale_missing", "weighing_scale_missing", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12177, 62),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9449, 42),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14344, 54),
      ))
}

/**
 * These cover Arabic 12240 to 12318, English 9492 to 9550 and default 14399 to 14477.
 * weighing_select_group_hint follows at 12320, 9552 and 14479.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_scale_reconnecting: StringResource by lazy {
      // The Arabic and default items are both 79 bytes, at 12240 and 14399. English is 59 bytes
      // from 9492.
      StringResource("string:weighing_scale_reconnecting", "weighing_scale_reconnecting", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12240, 79),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9492, 59),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14399, 79),
      ))
}

/**
 * weighing_select_group_title follows at 12463, 9651 and 14634. For example, 12320 + 142 + 1 =
 * 12463.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_select_group_hint: StringResource by lazy {
      // Arabic covers 12320 to 12461, English 9552 to 9649, and the default 14479 to 14632.
      StringResource("string:weighing_select_group_hint", "weighing_select_group_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12320, 142),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9552, 98),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14479, 154),
      ))
}

/**
 * Arabic covers 12463 to 12533 and English 9651 to 9701. weighing_send_email starts at 12535 and
 * 9703.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_select_group_title: StringResource by lazy {
      // The default item covers 14634 to 14708, and weighing_send_email's default starts at 14710.
      StringResource("string:weighing_select_group_title", "weighing_select_group_title", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12463, 71),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9651, 51),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14634, 75),
      ))
}

/**
 * English covers 9703 to 9749 and the default 14710 to 14776. weighing_stable_weight follows at
 * 9751 and 14778.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_send_email: StringResource by lazy {
      // Arabic (91 bytes) is longer than the default (67 bytes) here, the reverse of most entries.
      // Arabic covers 12535 to 12625.
      StringResource("string:weighing_send_email", "weighing_send_email", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12535, 91),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9703, 47),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14710, 67),
      ))
}

/**
 * Arabic covers 12627 to 12696 and the default 14778 to 14855. weighing_sync_pending starts at
 * 12698 and 14857.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_stable_weight: StringResource by lazy {
      // English reads 62 bytes from 9751, which is bytes 9751 to 9812. weighing_sync_pending's
      // English item starts at 9814.
      StringResource("string:weighing_stable_weight", "weighing_stable_weight", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12627, 70),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9751, 62),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14778, 78),
      ))
}

/**
 * English covers 9814 to 9862 and the default 14857 to 14941. weighing_sync_synced follows at 9864
 * and 14943.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_sync_pending: StringResource by lazy {
      // Arabic covers 12698 to 12770, and weighing_sync_synced's Arabic item starts at 12772.
      StringResource("string:weighing_sync_pending", "weighing_sync_pending", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12698, 73),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9814, 49),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14857, 85),
      ))
}

/**
 * Arabic covers 12772 to 12831 and English 9864 to 9899. weighing_tag_label starts at 12833 and
 * 9901.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_sync_synced: StringResource by lazy {
      // The default item covers 14943 to 15014, and weighing_tag_label's default starts at 15016.
      StringResource("string:weighing_sync_synced", "weighing_sync_synced", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12772, 60),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9864, 36),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 14943, 72),
      ))
}

/**
 * The ranges are Arabic 12833 to 12874, English 9901 to 9930 and default 15016 to 15057.
 * weighing_tag_placeholder follows at 12876, 9932 and 15059.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_tag_label: StringResource by lazy {
      // The Arabic and default items are both 42 bytes, at 12833 and 15016. English is 30 bytes
      // from 9901.
      StringResource("string:weighing_tag_label", "weighing_tag_label", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12833, 42),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9901, 30),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 15016, 42),
      ))
}

/**
 * Each start is two past weighing_tag_label's end. weighing_tag_value follows at 12937, 9977 and
 * 15136.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_tag_placeholder: StringResource by lazy {
      // Arabic covers 12876 to 12935, English 9932 to 9975, and the default 15059 to 15134.
      StringResource("string:weighing_tag_placeholder", "weighing_tag_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12876, 60),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9932, 44),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 15059, 76),
      ))
}

/**
 * Arabic covers 12937 to 12986 and English 9977 to 10014. weighing_weight_kg_label starts at 12988
 * and 10016.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_tag_value: StringResource by lazy {
      // The default item covers 15136 to 15185, and weighing_weight_kg_label's default starts at
      // 15187.
      StringResource("string:weighing_tag_value", "weighing_tag_value", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12937, 50),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 9977, 38),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 15136, 50),
      ))
}

/**
 * English covers 10016 to 10063 and the default 15187 to 15234. weighing_weight_label follows at
 * 13045, 10065 and 15236.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_weight_kg_label: StringResource by lazy {
      // The English and default items are both 48 bytes, at 10016 and 15187. Arabic is 56 bytes
      // from 12988, ending at 13043.
      StringResource("string:weighing_weight_kg_label", "weighing_weight_kg_label", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 12988, 56),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 10016, 48),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 15187, 48),
      ))
}

/**
 * Each start is two past weighing_weight_kg_label's end. The next bytes, at 13091, 10103 and
 * 15274, belong to weighing_prev_group, which comes right after this entry in every file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_weight_label: StringResource by lazy {
      // Arabic covers 13045 to 13089, English 10065 to 10101, and the default 15236 to 15272.
      StringResource("string:weighing_weight_label", "weighing_weight_label", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 13045, 45),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 10065, 37),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 15236, 37),
      ))
}

/**
 * weighing_prev_group and weighing_next_group come after weighing_weight_label, both in the
 * property list and in all three files, outside the alphabetical order of the rest of the list.
 * Any offset change near them must follow this placement, not the alphabet.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_prev_group: StringResource by lazy {
      // Arabic covers 13091 to 13161, English 10103 to 10149 and the default 15274 to 15344. The
      // starts are 13045 + 45 + 1, 10065 + 37 + 1 and 15236 + 37 + 1.
      StringResource("string:weighing_prev_group", "weighing_prev_group", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 13091, 71),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 10103, 47),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 15274, 71),
      ))
}

/**
 * weighing_next_group follows weighing_prev_group in every file: 13091 + 71 + 1 = 13163, 10103 +
 * 47 + 1 = 10151 and 15274 + 71 + 1 = 15346.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.weighing_next_group: StringResource by lazy {
      // Arabic covers 13163 to 13233, English 10151 to 10193 and the default 15346 to 15416. These
      // are the highest offsets among these entries in each file.
      StringResource("string:weighing_next_group", "weighing_next_group", setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/ru.garsatia.lanneren.resources/values-ar/strings.commonMain.cvr", 13163, 71),
      ResourceItem(setOf(LanguageQualifier("en")), "composeResources/ru.garsatia.lanneren.resources/values-en/strings.commonMain.cvr", 10151, 43),
      ResourceItem(emptySet(), "composeResources/ru.garsatia.lanneren.resources/values/strings.commonMain.cvr", 15346, 71),
      ))
}

/**
 * This fills the map so each string can be found by its key. Reading each Res.string property here
 * runs its lazy initializer, so after one call every StringResource above exists. map.put replaces
 * any value already stored under the same key, so the last write for a key wins. Unlike the OptIn
 * on the properties, this InternalResourceApi annotation passes the opt-in requirement on to every
 * caller.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Each map key must equal the key argument of the StringResource stored under it. A mismatch
  // would make a lookup by name return a resource that carries a different key.
  map.put("profile_language_system", Res.string.profile_language_system)
  // Every key in this function is distinct, so within one call no put replaces another and the map
  // gains one entry per property. The calls follow the property order.
  map.put("profile_logout", Res.string.profile_logout)
  map.put("profile_new_password", Res.string.profile_new_password)
  map.put("profile_operator_default", Res.string.profile_operator_default)
  map.put("profile_repeat_password", Res.string.profile_repeat_password)
  map.put("profile_save_password", Res.string.profile_save_password)
  map.put("profile_section_access", Res.string.profile_section_access)
  map.put("profile_section_account", Res.string.profile_section_account)
  map.put("profile_section_language", Res.string.profile_section_language)
  map.put("profile_section_subscription", Res.string.profile_section_subscription)
  // profile_subscription_active is put before its description, the reverse of their byte order in
  // every file. The order of the puts has no tie to the byte layout.
  map.put("profile_subscription_active", Res.string.profile_subscription_active)
  map.put("profile_subscription_active_description", Res.string.profile_subscription_active_description)
  map.put("profile_subscription_blocked", Res.string.profile_subscription_blocked)
  map.put("profile_subscription_blocked_description", Res.string.profile_subscription_blocked_description)
  map.put("profile_subscription_checking", Res.string.profile_subscription_checking)
  map.put("profile_subscription_end_date", Res.string.profile_subscription_end_date)
  map.put("profile_subscription_inactive", Res.string.profile_subscription_inactive)
  map.put("profile_subscription_inactive_description", Res.string.profile_subscription_inactive_description)
  map.put("profile_subscription_invalid", Res.string.profile_subscription_invalid)
  map.put("profile_subscription_invalid_description", Res.string.profile_subscription_invalid_description)
  map.put("profile_subscription_no_end_date", Res.string.profile_subscription_no_end_date)
  map.put("profile_subscription_status", Res.string.profile_subscription_status)
  map.put("profile_subscription_unknown_description", Res.string.profile_subscription_unknown_description)
  map.put("profile_subscription_unknown_end_date", Res.string.profile_subscription_unknown_end_date)
  // ProfileContent reads profile_title for its headline. The key here and the key argument inside
  // that property are both profile_title.
  map.put("profile_title", Res.string.profile_title)
  map.put("profile_version_actual", Res.string.profile_version_actual)
  map.put("profile_version_value", Res.string.profile_version_value)
  // The splash_ and tab_ keys are registered in the same call as the profile_ and weighing_ keys,
  // so one call covers every entry defined above.
  map.put("splash_company", Res.string.splash_company)
  map.put("splash_tagline", Res.string.splash_tagline)
  map.put("splash_version", Res.string.splash_version)
  map.put("tab_devices", Res.string.tab_devices)
  map.put("tab_profile", Res.string.tab_profile)
  map.put("tab_weighing", Res.string.tab_weighing)
  map.put("weighing_activation_invalid_message", Res.string.weighing_activation_invalid_message)
  map.put("weighing_activation_invalid_title", Res.string.weighing_activation_invalid_title)
  map.put("weighing_add_group", Res.string.weighing_add_group)
  map.put("weighing_animal_cow", Res.string.weighing_animal_cow)
  map.put("weighing_animal_goat", Res.string.weighing_animal_goat)
  map.put("weighing_animal_number", Res.string.weighing_animal_number)
  map.put("weighing_animal_pig", Res.string.weighing_animal_pig)
  map.put("weighing_clear_confirm_input", Res.string.weighing_clear_confirm_input)
  map.put("weighing_clear_confirm_message", Res.string.weighing_clear_confirm_message)
  map.put("weighing_clear_confirm_title", Res.string.weighing_clear_confirm_title)
  map.put("weighing_clear_list", Res.string.weighing_clear_list)
  map.put("weighing_clear_tag", Res.string.weighing_clear_tag)
  map.put("weighing_cloud_connected", Res.string.weighing_cloud_connected)
  map.put("weighing_cloud_connecting", Res.string.weighing_cloud_connecting)
  map.put("weighing_cloud_disconnected", Res.string.weighing_cloud_disconnected)
  map.put("weighing_cloud_reconnecting", Res.string.weighing_cloud_reconnecting)
  map.put("weighing_collecting", Res.string.weighing_collecting)
  map.put("weighing_current_group", Res.string.weighing_current_group)
  // weighing_delete is put before the five delete_group keys, while its default bytes at 12979
  // come after theirs, which span 12200 to 12977.
  map.put("weighing_delete", Res.string.weighing_delete)
  // The five weighing_delete_group keys map to resources with only a default item. Lookups by
  // these keys therefore give the same text for every locale.
  map.put("weighing_delete_group", Res.string.weighing_delete_group)
  map.put("weighing_delete_group_and_data", Res.string.weighing_delete_group_and_data)
  map.put("weighing_delete_group_empty_message", Res.string.weighing_delete_group_empty_message)
  map.put("weighing_delete_group_message", Res.string.weighing_delete_group_message)
  map.put("weighing_delete_group_title", Res.string.weighing_delete_group_title)
  map.put("weighing_edit_group", Res.string.weighing_edit_group)
  map.put("weighing_edit_title", Res.string.weighing_edit_title)
  map.put("weighing_email_placeholder", Res.string.weighing_email_placeholder)
  map.put("weighing_enter_tag", Res.string.weighing_enter_tag)
  map.put("weighing_group_field", Res.string.weighing_group_field)
  map.put("weighing_group_label", Res.string.weighing_group_label)
  map.put("weighing_group_name_title", Res.string.weighing_group_name_title)
  map.put("weighing_group_value", Res.string.weighing_group_value)
  map.put("weighing_has_notes", Res.string.weighing_has_notes)
  map.put("weighing_history_label", Res.string.weighing_history_label)
  map.put("weighing_local_only", Res.string.weighing_local_only)
  map.put("weighing_manual_title", Res.string.weighing_manual_title)
  map.put("weighing_manual_weight", Res.string.weighing_manual_weight)
  map.put("weighing_new_group_name", Res.string.weighing_new_group_name)
  map.put("weighing_rename_group_hint", Res.string.weighing_rename_group_hint)
  map.put("weighing_reset", Res.string.weighing_reset)
  map.put("weighing_scale_connected", Res.string.weighing_scale_connected)
  map.put("weighing_scale_missing", Res.string.weighing_scale_missing)
  map.put("weighing_scale_reconnecting", Res.string.weighing_scale_reconnecting)
  map.put("weighing_select_group_hint", Res.string.weighing_select_group_hint)
  map.put("weighing_select_group_title", Res.string.weighing_select_group_title)
  map.put("weighing_send_email", Res.string.weighing_send_email)
  map.put("weighing_stable_weight", Res.string.weighing_stable_weight)
  map.put("weighing_sync_pending", Res.string.weighing_sync_pending)
  map.put("weighing_sync_synced", Res.string.weighing_sync_synced)
  map.put("weighing_tag_label", Res.string.weighing_tag_label)
  map.put("weighing_tag_placeholder", Res.string.weighing_tag_placeholder)
  map.put("weighing_tag_value", Res.string.weighing_tag_value)
  map.put("weighing_weight_kg_label", Res.string.weighing_weight_kg_label)
  map.put("weighing_weight_label", Res.string.weighing_weight_label)
  // The last two puts register weighing_prev_group and weighing_next_group, which the property
  // list also keeps last.
  map.put("weighing_prev_group", Res.string.weighing_prev_group)
  // This is the final put, so once it runs every property above has been read and its lazy value
  // built.
  map.put("weighing_next_group", Res.string.weighing_next_group)
}
