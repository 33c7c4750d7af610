// Not outside code: the stand-in backend's natal chart (see StandInBackend).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * The natal chart that InterpretationChartPresenter.loadChart asks for: GET backend.example
 * /algorithm/v1/xz/astrolabe (birthday yyyyMMddHHmm in Beijing time, gender, province, city, region)
 * answers {"code":200,"msg":"ok","svg":[chart]}, the chart in the fields AstrolabeView draws, on a
 * 600 x 600 box. The positions are computed from the birthday: mean longitudes on circular orbits
 * (Sun, Moon, planets seen from the Earth), the ascendant and midheaven for 120°E 35°N, equal houses,
 * the major aspects within 6°; a stand-in's chart, not an ephemeris. A malformed birthday answers 400.
 * GET backend.example/algorithm/v1/xz/horoscope/desc (HttpApi.saveBasicProfile, the same birthday): the
 * sun, moon and ascendant signs of that chart, {"code":200,"data":"<AES of the InterpretationChartBean
 * JSON>"} under DATA_AES_KEY (what ChartCallback decrypts).
 */
public final class ChartRoutes implements StandInBackend.Routes {

    /** Sign letters from Aries on, as ConstellationUtil.getSignFromLetterCode reads them. */
    static final String SIGNS = "asdfghjklzxc";
    /** Planet letter, mean longitude at J2000 (degrees), degrees a day, orbit radius (AU; 0 for Sun and Moon). */
    static final Object[][] PLANETS = {
            {"Q", 280.460, 0.9856474, 0.0}, {"W", 218.316, 13.176396, 0.0},
            {"E", 252.251, 4.0923344, 0.387}, {"R", 181.980, 1.6021302, 0.723}, {"T", 355.433, 0.5240208, 1.524},
            {"Y", 34.351, 0.0830853, 5.203}, {"U", 50.077, 0.0334442, 9.537}, {"I", 314.055, 0.0117290, 19.19},
            {"O", 304.349, 0.0059810, 30.07}, {"P", 238.929, 0.0039760, 39.48}};
    /** Aspect angle and line colour. */
    private static final Object[][] ASPECTS = {{0, "yellow"}, {60, "blue"}, {90, "red"}, {120, "green"}, {180, "red"}};
    private static final double OBLIQUITY = Math.toRadians(23.44);
    private static final double LATITUDE = Math.toRadians(35);

    private double asc;

    @Override
    public void register(StandInBackend backend) {
        backend.on("GET", "backend.example", "/algorithm/v1/xz/astrolabe", call -> {
            JSONObject chart = natal(call);
            if (chart == null) {
                return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("msg", "birthday missing").toString());
            }
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok")
                    .put("svg", new JSONArray().put(chart)).toString());
        });
        backend.on("GET", "backend.example", "/algorithm/v1/xz/horoscope/desc", call -> {
            String birthday = call.param("birthday");
            if (birthday == null || !birthday.matches("\\d{12}")) {
                return StandInBackend.Reply.json(400, new JSONObject().put("code", 400).put("msg", "birthday missing").toString());
            }
            double days = days(birthday);
            double[] longitudes = longitudes(days);
            String rising = sign(ascendant(days));
            JSONObject desc = new JSONObject().put("sun_set", new JSONObject().put("constellation", sign(longitudes[0])))
                    .put("moon_set", new JSONObject().put("constellation", sign(longitudes[1])))
                    .put("asc_set", new JSONObject().put("asc_set_constellation", rising));
            return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok")
                    .put("data", StarRoutes.encrypt(desc.toString())).toString());
        });
    }

    private JSONObject chart(double days) throws Exception {
        // The ascendant and midheaven.
        double sidereal = sidereal(days);
        asc = ascendant(days);
        double mc = norm(Math.toDegrees(Math.atan2(Math.sin(sidereal), Math.cos(sidereal) * Math.cos(OBLIQUITY))));
        JSONObject chart = new JSONObject().put("h_sys", "E").put("setViewBox", "0,0,600,600")
                .put("line_circle_1", circle(290)).put("line_circle_2", circle(240)).put("line_circle_3", circle(200))
                .put("line_ASC", line(asc, 200, 300)).put("line_DES", line(asc + 180, 200, 300))
                .put("line_MC", line(mc, 200, 300)).put("line_IC", line(mc + 180, 200, 300))
                .put("pan_sign_ruler_glyph", new JSONArray());
        JSONArray signLines = new JSONArray();
        JSONArray signGlyphs = new JSONArray();
        JSONArray houses = new JSONArray();
        JSONArray houseNumbers = new JSONArray();
        for (int i = 0; i < 12; i++) {
            signLines.put(line(i * 30, 240, 290));
            signGlyphs.put(new JSONArray().put(text(x(i * 30 + 15, 265))).put(text(y(i * 30 + 15, 265))).put(SIGNS.substring(i, i + 1)));
            houses.put(line(asc + i * 30, 60, 240));
            houseNumbers.put(new JSONArray().put(i + 1).put(round(x(asc + i * 30 + 15, 220))).put(round(y(asc + i * 30 + 15, 220))));
        }
        JSONArray spokes = new JSONArray();
        for (int degree = 0; degree < 360; degree += 5) {
            spokes.put(line(degree, 200, degree % 10 == 0 ? 210 : 205));
        }
        double[] longitudes = longitudes(days);
        JSONArray points = new JSONArray();
        JSONArray glyphs = new JSONArray();
        JSONArray pointers = new JSONArray();
        for (int i = 0; i < PLANETS.length; i++) {
            // Glyphs step inwards in turn so that planets close together stay readable.
            double glyphRadius = 170 - (i % 3) * 18;
            points.put(new JSONArray().put(text(x(longitudes[i], 200))).put(text(y(longitudes[i], 200))).put("blue"));
            glyphs.put(new JSONArray().put(text(x(longitudes[i], glyphRadius))).put(text(y(longitudes[i], glyphRadius))).put(PLANETS[i][0]));
            pointers.put(line(longitudes[i], glyphRadius + 8, 200).put(0));
        }
        JSONArray aspects = new JSONArray();
        for (int i = 0; i < longitudes.length; i++) {
            for (int j = i + 1; j < longitudes.length; j++) {
                double apart = Math.abs(norm(longitudes[i] - longitudes[j] + 180) - 180);
                for (Object[] aspect : ASPECTS) {
                    if ((Integer) aspect[0] > 0 && Math.abs(apart - (Integer) aspect[0]) <= 6) {
                        aspects.put(new JSONArray().put(text(x(longitudes[i], 100))).put(text(y(longitudes[i], 100)))
                                .put(text(x(longitudes[j], 100))).put(text(y(longitudes[j], 100))).put(aspect[1]).put(String.valueOf(aspect[0])));
                    }
                }
            }
        }
        return chart.put("line_sign_12", signLines).put("pan_sign_glyph", signGlyphs).put("line_house", houses)
                .put("line_house_num", houseNumbers).put("line_spoke", spokes).put("pan_planets_points", points)
                .put("pan_planets_glyph", glyphs).put("pan_planets_lines", pointers).put("pan_planets_aspect_lines", aspects);
    }

    /** The chart of the call's birthday (yyyyMMddHHmm) and place, or null for a malformed birthday. */
    JSONObject natal(StandInBackend.Call call) throws Exception {
        String birthday = call.param("birthday");
        if (birthday == null || !birthday.matches("\\d{12}")) {
            return null;
        }
        JSONObject chart;
        synchronized (this) {
            chart = chart(days(birthday));
        }
        return chart.put("title", birthday + " " + call.param("province") + call.param("city"));
    }

    /** Days from J2000 of a birthday yyyyMMddHHmm in Beijing time. */
    static double days(String birthday) {
        LocalDateTime local = LocalDateTime.parse(birthday, DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
        return (local.toEpochSecond(ZoneOffset.ofHours(8)) - 946728000L) / 86400.0;
    }

    /** Sidereal time at 120°E, in radians. */
    private static double sidereal(double days) {
        return Math.toRadians(norm(280.46061837 + 360.98564736629 * days + 120));
    }

    static double ascendant(double days) {
        double sidereal = sidereal(days);
        return norm(Math.toDegrees(Math.atan2(Math.cos(sidereal),
                -(Math.sin(sidereal) * Math.cos(OBLIQUITY) + Math.tan(LATITUDE) * Math.sin(OBLIQUITY)))));
    }

    /** The ecliptic longitudes of PLANETS, seen from the Earth. */
    static double[] longitudes(double days) {
        double[] longitudes = new double[PLANETS.length];
        double earth = norm((Double) PLANETS[0][1] + (Double) PLANETS[0][2] * days + 180);
        for (int i = 0; i < PLANETS.length; i++) {
            double mean = norm((Double) PLANETS[i][1] + (Double) PLANETS[i][2] * days);
            double radius = (Double) PLANETS[i][3];
            longitudes[i] = radius == 0 ? mean : norm(Math.toDegrees(Math.atan2(
                    radius * Math.sin(Math.toRadians(mean)) - Math.sin(Math.toRadians(earth)),
                    radius * Math.cos(Math.toRadians(mean)) - Math.cos(Math.toRadians(earth)))));
        }
        return longitudes;
    }

    /** The sign key (ConstellationUtil.getConstellationName's) of an ecliptic longitude. */
    private static String sign(double longitude) {
        return StarRoutes.SIGNS[((int) (longitude / 30) + 3) % 12][0];
    }

    static double norm(double degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    /** The box point of an ecliptic longitude at a radius: the ascendant on the left, signs running anticlockwise. */
    private double x(double longitude, double radius) {
        return 300 + radius * Math.cos(Math.toRadians(180 + longitude - asc));
    }

    private double y(double longitude, double radius) {
        return 300 - radius * Math.sin(Math.toRadians(180 + longitude - asc));
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static String text(double value) {
        return String.valueOf(round(value));
    }

    private static JSONArray circle(int radius) {
        return new JSONArray().put(300).put(300).put(radius);
    }

    private JSONArray line(double longitude, double from, double to) throws Exception {
        return new JSONArray().put(round(x(longitude, from))).put(round(y(longitude, from)))
                .put(round(x(longitude, to))).put(round(y(longitude, to)));
    }
}
