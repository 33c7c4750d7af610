/*
 * Holds one row for PowerAdapter, a planet key and its power score, with value equality over both
 * fields and a readable string form.
 */
package app.constellation.adapter;

import app.support2.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class PowerBean {
    public final String title;
    public final int power;

    public PowerBean(String str, int i) {
        this.title = str;
        this.power = i;
    }

    /**
     * The title is compared null-safely, so two beans with null titles and the same power are
     * equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PowerBean) && Intrinsics.areEqual(this.title, ((PowerBean) obj).title) && this.power == ((PowerBean) obj).power;
        }
        return true;
    }

    public int hashCode() {
        String str = this.title;
        // Kept consistent with equals. For example, a null title and power 40 hash to 0 * 31 + 40
        // = 40.
        return ((str == null ? 0 : str.hashCode()) * 31) + this.power;
    }

    public String toString() {
        StringBuilder builderStartBuilder = AppHelpers.startBuilder("PowerBean(title=");
        builderStartBuilder.append(this.title);
        builderStartBuilder.append(", power=");
        return AppHelpers.appendIntString(builderStartBuilder, this.power, ")");
    }
}
