// A few made-up campgrounds for the map page. Each row holds the 14 fields the Android bridge
// takes, in its order: ucid, lat, long, name, comment, type, icon, url, filter, street, city,
// state, zip, extras. "n" marks a missing address part; no field is empty.
var CAMPGROUNDS = [
    ["1001", "38.8712", "-104.7301", "Pine Ridge FamCamp", "Tel: 555-010-1001, Nearest town: Cedar Falls, State: CO", "af", "type_af", "https://pineridge.example/camp", "029,030,037,039", "100 Ridge Rd", "Cedar Falls", "CO", "80901", "RV sites with hookups"],
    ["1002", "35.1408", "-79.0063", "Longleaf Lake Recreation Area", "Tel: 555-010-1002, Nearest town: Sandy Hill, State: NC", "ar", "type_ar", "https://longleaf.example/lake", "028,031,039,040,041,045", "n", "Sandy Hill", "NC", "n", "Cabins and tent sites"],
    ["1003", "41.5532", "-70.6159", "Harbor Point Campground", "Nearest town: Gull Cove, State: MA", "cg", "type_cg", "n", "040,045", "n", "n", "MA", "n", "Tent sites"],
    ["1004", "33.3006", "-117.3530", "Bluff Top Beach Camp", "Tel: 555-010-1004, Nearest town: Seaview, State: CA", "mc", "type_mc", "https://blufftop.example/beach", "029,032,033,040", "1 Beach Loop", "Seaview", "CA", "92055", "Beach cottages"],
    ["1005", "47.7001", "-122.6102", "Sound View RV Park", "Tel: 555-010-1005, Nearest town: Ferry Landing, State: WA", "na", "type_na", "https://soundview.example/rv", "031,039,041,047", "20 Harbor Way", "Ferry Landing", "WA", "98315", "Full hookups"],
    ["1006", "45.4215", "-75.6972", "Maple Bend Training Area Camp", "Tel: 555-010-1006, Nearest town: Riverside, Province: ON", "misc", "type_misc", "n", "037,038,042,048", "5 Bend Rd", "Riverside", "ON", "n", "Dispersed sites"]
];
