// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// the weather API — forecast.json (WeatherAPI.com's form) and forecast (OpenWeatherMap's form).
package com.app.naagali.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Random;

/**
 * Places and conditions come from data/weather.json. The place is the one q names (any of its
 * comma-separated parts, ignoring case), or for q "lat,lon" the nearest place within 100 km; an
 * unknown place is refused as each API does. A day's weather is computed from the place and the
 * date, so the same day at the same place always reads the same: temperatures from the latitude,
 * a chance of rain that picks the condition, humidity and wind. Any non-empty key is accepted.
 */
class Weather {

    /** The places of the data file are all in India. */
    private static final ZoneId ZONE = ZoneId.of("Asia/Kolkata");
    private static final String[] DIRECTIONS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    private final StubServer server;
    private final JsonArray places;
    private final JsonArray conditions;

    Weather(StubServer server) {
        this.server = server;
        JsonObject data = StubServer.loadJson("weather.json").getAsJsonObject();
        places = data.getAsJsonArray("places");
        conditions = data.getAsJsonArray("conditions");
        server.handle("weather/forecast.json", this::forecastJson);
        server.handle("weather/forecast", this::forecast);
    }

    /** One day's weather at one place. */
    private final class Day {
        final double max;
        final double min;
        final double windKph;
        final int windDegrees;
        final int chanceOfRain;
        final int humidity;
        final JsonObject condition;

        Day(JsonObject place, LocalDate date) {
            Random random = new Random(place.get("name").getAsString().hashCode() * 31L + date.toEpochDay());
            max = round(38 - 0.4 * Math.abs(place.get("lat").getAsDouble()) + random.nextInt(50) / 10.0 - 2);
            min = round(max - 7 - random.nextInt(40) / 10.0);
            chanceOfRain = 10 * random.nextInt(10);
            humidity = 40 + chanceOfRain / 2 + random.nextInt(10);
            windKph = round(4 + random.nextInt(200) / 10.0);
            windDegrees = random.nextInt(360);
            condition = conditions.get(chanceOfRain * conditions.size() / 100).getAsJsonObject();
        }

        /** The condition's text in the language ("en" when absent or unknown) and its icon URL without scheme. */
        JsonObject condition(String lang) {
            JsonObject texts = condition.getAsJsonObject("text");
            JsonObject c = new JsonObject();
            c.add("text", texts.has(lang) ? texts.get(lang) : texts.get("en"));
            c.addProperty("icon", server.fileUrl(condition.get("icon").getAsString()).replaceFirst("^http:", ""));
            return c;
        }
    }

    /** GET forecast.json: key, q ("lat,lon" or a place name), days (1 to 14, default 1), lang. */
    private Object forecastJson(Request r) {
        if (r.text("key").isEmpty()) {
            throw new StubServer.HttpError(401, weatherApiError(1002, "API key is invalid or not provided."));
        }
        JsonObject place = place(r.text("q"));
        if (place == null) {
            throw new StubServer.HttpError(400, weatherApiError(1006, "No matching location found."));
        }
        String lang = r.text("lang");
        LocalDateTime now = LocalDateTime.now(ZONE);
        JsonObject location = new JsonObject();
        location.add("name", place.get("name"));
        location.add("region", place.get("region"));
        location.addProperty("localtime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm")));

        Day today = new Day(place, now.toLocalDate());
        JsonObject current = new JsonObject();
        current.add("condition", today.condition(lang));
        current.addProperty("humidity", today.humidity);
        current.addProperty("wind_kph", today.windKph);
        current.addProperty("wind_dir", DIRECTIONS[(int) Math.round(today.windDegrees / 22.5) % 16]);

        JsonArray forecastDays = new JsonArray();
        int days = Math.max(1, Math.min(14, number(r.text("days"), 1)));
        for (int i = 0; i < days; i++) {
            LocalDate date = now.toLocalDate().plusDays(i);
            Day d = new Day(place, date);
            JsonObject day = new JsonObject();
            day.addProperty("maxtemp_c", d.max);
            day.addProperty("mintemp_c", d.min);
            day.addProperty("daily_chance_of_rain", d.chanceOfRain);
            day.add("condition", d.condition(lang));
            JsonObject forecastDay = new JsonObject();
            forecastDay.addProperty("date", date.toString());
            forecastDay.add("day", day);
            forecastDays.add(forecastDay);
        }
        JsonObject forecast = new JsonObject();
        forecast.add("forecastday", forecastDays);

        JsonObject o = new JsonObject();
        o.add("location", location);
        o.add("current", current);
        o.add("forecast", forecast);
        return o;
    }

    /**
     * GET forecast: q (a place name, e.g. "Brodipet,Guntur"), APPID. Five days in three-hour steps
     * from the next step on, temperatures in kelvin, wind in m/s.
     */
    private Object forecast(Request r) {
        if (r.text("APPID").isEmpty()) {
            throw new StubServer.HttpError(401, openWeatherMapError(401, "Invalid API key."));
        }
        JsonObject place = place(r.text("q"));
        if (place == null) {
            throw new StubServer.HttpError(404, openWeatherMapError(404, "city not found"));
        }
        LocalDateTime step = LocalDateTime.now(ZONE).truncatedTo(ChronoUnit.HOURS);
        step = step.plusHours(3 - step.getHour() % 3);
        JsonArray list = new JsonArray();
        for (int i = 0; i < 40; i++, step = step.plusHours(3)) {
            Day d = new Day(place, step.toLocalDate());
            // coolest at 03:00, warmest at 15:00
            double warmth = (1 + Math.sin(Math.PI * (step.getHour() - 9) / 12)) / 2;
            JsonObject main = new JsonObject();
            main.addProperty("temp", round(d.min + (d.max - d.min) * warmth + 273.15));
            main.addProperty("temp_min", round(d.min + 273.15));
            main.addProperty("temp_max", round(d.max + 273.15));
            main.addProperty("humidity", d.humidity);
            JsonObject wind = new JsonObject();
            wind.addProperty("speed", round(d.windKph / 3.6));
            wind.addProperty("deg", d.windDegrees);
            JsonObject weather = new JsonObject();
            weather.add("main", d.condition.get("main"));
            boolean daytime = step.getHour() >= 6 && step.getHour() < 18;
            weather.addProperty("icon", d.condition.get("owm").getAsString() + (daytime ? "d" : "n"));
            JsonArray weathers = new JsonArray();
            weathers.add(weather);
            JsonObject entry = new JsonObject();
            entry.addProperty("dt_txt", step.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            entry.add("main", main);
            entry.add("wind", wind);
            entry.add("weather", weathers);
            if (d.condition.get("main").getAsString().equals("Rain")) {
                JsonObject rain = new JsonObject();
                rain.addProperty("3h", round(d.chanceOfRain / 20.0));
                entry.add("rain", rain);
            }
            list.add(entry);
        }
        JsonObject city = new JsonObject();
        city.add("name", place.get("name"));
        JsonObject o = new JsonObject();
        o.addProperty("cod", "200");
        o.addProperty("message", 0);
        o.add("list", list);
        o.add("city", city);
        return o;
    }

    /** The place q names, or the nearest to "lat,lon" within 100 km; else null. */
    private JsonObject place(String q) {
        String[] parts = q.split(",");
        if (parts.length == 2) {
            try {
                double lat = Double.parseDouble(parts[0].trim());
                double lon = Double.parseDouble(parts[1].trim());
                JsonObject nearest = null;
                double nearestKm = 100;
                for (int i = 0; i < places.size(); i++) {
                    JsonObject p = places.get(i).getAsJsonObject();
                    double dLat = p.get("lat").getAsDouble() - lat;
                    double dLon = (p.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
                    double km = 111.2 * Math.sqrt(dLat * dLat + dLon * dLon);
                    if (km <= nearestKm) {
                        nearest = p;
                        nearestKm = km;
                    }
                }
                return nearest;
            } catch (NumberFormatException notCoordinates) {
                // a name such as "Brodipet,Guntur"
            }
        }
        for (String part : parts) {
            for (int i = 0; i < places.size(); i++) {
                JsonObject p = places.get(i).getAsJsonObject();
                if (p.get("name").getAsString().equalsIgnoreCase(part.trim())) {
                    return p;
                }
            }
        }
        return null;
    }

    private static JsonObject weatherApiError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", error);
        return o;
    }

    private static JsonObject openWeatherMapError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("cod", String.valueOf(code));
        o.addProperty("message", message);
        return o;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
