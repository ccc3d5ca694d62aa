/*
 * A Qualifier whose equality and hash depend only on the language string, so two instances with
 * the same language are equal keys and print the same text.
 */
package unnamed

import org.jetbrains.compose.resources.Qualifier

class LanguageQualifier(val language: String) : Qualifier {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is LanguageQualifier -> false
        language != other.language -> false
        else -> true
    }

    override fun hashCode(): Int {
        return language.hashCode()
    }

    override fun toString(): String {
        return "LanguageQualifier(language='${language}')"
    }
}
