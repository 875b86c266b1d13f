package com.im.stealthtalk.api.controls.accounts.types

/**
 * Single shared table of ISO codes paired with dialling prefixes. Both lookups scan it linearly,
 * so its order decides the result whenever a value appears more than once.
 */
object eCountryRecords {

    /**
     * Order matters: many prefixes are shared, and FindByCountryCode returns the first entry that
     * matches. "+1" gives CA, not US, PR or SX, because CA comes first. "+44" gives GB before IM,
     * GG and JE. "+7" gives KZ before RU. "+39" gives VA before IT. "+599" gives AN before BQ and
     * CW. Moving or inserting a row can silently change which country a prefix resolves to. Each
     * prefix is stored with a leading "+" and no spaces or separators, e.g. "+1684". ISO codes are
     * two uppercase letters and appear only once each, so FindByISOCode is unambiguous.
     */
    val countries = arrayOf(
        eCountryRecord("AF", "+93"),      // Afghanistan
        eCountryRecord("AL", "+355"),     // Albania
        eCountryRecord("DZ", "+213"),     // Algeria
        eCountryRecord("AS", "+1684"),    // American Samoa
        eCountryRecord("AD", "+376"),     // Andorra
        eCountryRecord("AO", "+244"),     // Angola
        eCountryRecord("AI", "+1264"),    // Anguilla
        eCountryRecord("AQ", "+672"),     // Antarctica
        eCountryRecord("AG", "+1268"),    // Antigua and Barbuda
        eCountryRecord("AR", "+54"),      // Argentina
        eCountryRecord("AM", "+374"),     // Armenia
        eCountryRecord("AW", "+297"),     // Aruba
        eCountryRecord("AU", "+61"),      // Australia
        eCountryRecord("AT", "+43"),      // Austria
        eCountryRecord("AZ", "+994"),     // Azerbaijan
        eCountryRecord("BS", "+1242"),    // Bahamas
        eCountryRecord("BH", "+973"),     // Bahrain
        eCountryRecord("BD", "+880"),     // Bangladesh
        eCountryRecord("BB", "+1246"),    // Barbados
        eCountryRecord("BY", "+375"),     // Belarus
        eCountryRecord("BE", "+32"),      // Belgium
        eCountryRecord("BZ", "+501"),     // Belize
        eCountryRecord("BJ", "+229"),     // Benin
        eCountryRecord("BM", "+1441"),    // Bermuda
        eCountryRecord("BT", "+975"),     // Bhutan
        eCountryRecord("BO", "+591"),     // Bolivia
        eCountryRecord("BA", "+387"),     // Bosnia and Herzegovina
        eCountryRecord("BW", "+267"),     // Botswana
        eCountryRecord("BR", "+55"),      // Brazil
        eCountryRecord("VG", "+1284"),    // British Virgin Islands
        eCountryRecord("BN", "+673"),     // Brunei
        eCountryRecord("BG", "+359"),     // Bulgaria
        eCountryRecord("BF", "+226"),     // Burkina Faso
        eCountryRecord("MM", "+95"),      // Burma (Myanmar)
        eCountryRecord("BI", "+257"),     // Burundi
        eCountryRecord("KH", "+855"),     // Cambodia
        eCountryRecord("CM", "+237"),     // Cameroon
        eCountryRecord("CA", "+1"),       // Canada
        eCountryRecord("CV", "+238"),     // Cape Verde
        eCountryRecord("KY", "+1345"),    // Cayman Islands
        eCountryRecord("CF", "+236"),     // Central African Republic
        eCountryRecord("TD", "+235"),     // Chad
        eCountryRecord("CL", "+56"),      // Chile
        eCountryRecord("CN", "+86"),      // China
        eCountryRecord("CX", "+61"),      // Christmas Island
        eCountryRecord("CC", "+61"),      // Cocos (Keeling) Islands
        eCountryRecord("CO", "+57"),      // Colombia
        eCountryRecord("KM", "+269"),     // Comoros
        eCountryRecord("CK", "+682"),     // Cook Islands
        eCountryRecord("CR", "+506"),     // Costa Rica
        eCountryRecord("HR", "+385"),     // Croatia
        eCountryRecord("CU", "+53"),      // Cuba
        eCountryRecord("CY", "+357"),     // Cyprus
        eCountryRecord("CZ", "+420"),     // Czech Republic
        eCountryRecord("CD", "+243"),     // Democratic Republic of the Congo
        eCountryRecord("DK", "+45"),      // Denmark
        eCountryRecord("DJ", "+253"),     // Djibouti
        eCountryRecord("DM", "+1767"),    // Dominica
        eCountryRecord("DO", "+1809"),    // Dominican Republic
        eCountryRecord("EC", "+593"),     // Ecuador
        eCountryRecord("EG", "+20"),      // Egypt
        eCountryRecord("SV", "+503"),     // El Salvador
        eCountryRecord("GQ", "+240"),     // Equatorial Guinea
        eCountryRecord("ER", "+291"),     // Eritrea
        eCountryRecord("EE", "+372"),     // Estonia
        eCountryRecord("ET", "+251"),     // Ethiopia
        eCountryRecord("FK", "+500"),     // Falkland Islands
        eCountryRecord("FO", "+298"),     // Faroe Islands
        eCountryRecord("FJ", "+679"),     // Fiji
        eCountryRecord("FI", "+358"),     // Finland
        eCountryRecord("FR", "+33"),      // France
        eCountryRecord("PF", "+689"),     // French Polynesia
        eCountryRecord("GA", "+241"),     // Gabon
        eCountryRecord("GM", "+220"),     // Gambia
        eCountryRecord("GE", "+995"),     // Georgia
        eCountryRecord("DE", "+49"),      // Germany
        eCountryRecord("GH", "+233"),     // Ghana
        eCountryRecord("GI", "+350"),     // Gibraltar
        eCountryRecord("GR", "+30"),      // Greece
        eCountryRecord("GL", "+299"),     // Greenland
        eCountryRecord("GD", "+1473"),    // Grenada
        eCountryRecord("GU", "+1671"),    // Guam
        eCountryRecord("GT", "+502"),     // Guatemala
        eCountryRecord("GN", "+224"),     // Guinea
        eCountryRecord("GW", "+245"),     // Guinea-Bissau
        eCountryRecord("GY", "+592"),     // Guyana
        eCountryRecord("HT", "+509"),     // Haiti
        eCountryRecord("VA", "+39"),      // Vatican City
        eCountryRecord("HN", "+504"),     // Honduras
        eCountryRecord("HK", "+852"),     // Hong Kong
        eCountryRecord("HU", "+36"),      // Hungary
        eCountryRecord("IS", "+354"),     // Iceland
        eCountryRecord("IN", "+91"),      // India
        eCountryRecord("ID", "+62"),      // Indonesia
        eCountryRecord("IR", "+98"),      // Iran
        eCountryRecord("IQ", "+964"),     // Iraq
        eCountryRecord("IE", "+353"),     // Ireland
        eCountryRecord("IL", "+972"),     // Israel
        eCountryRecord("IT", "+39"),      // Italy
        eCountryRecord("CI", "+225"),     // Ivory Coast (Cote d'Ivoire)
        eCountryRecord("JM", "+1876"),    // Jamaica
        eCountryRecord("JP", "+81"),      // Japan
        eCountryRecord("JO", "+962"),     // Jordan
        eCountryRecord("KZ", "+7"),       // Kazakhstan
        eCountryRecord("KE", "+254"),     // Kenya
        eCountryRecord("KI", "+686"),     // Kiribati
        eCountryRecord("KW", "+965"),     // Kuwait
        eCountryRecord("KG", "+996"),     // Kyrgyzstan
        eCountryRecord("LA", "+856"),     // Laos
        eCountryRecord("LV", "+371"),     // Latvia
        eCountryRecord("LB", "+961"),     // Lebanon
        eCountryRecord("LS", "+266"),     // Lesotho
        eCountryRecord("LR", "+231"),     // Liberia
        eCountryRecord("LY", "+218"),     // Libya
        eCountryRecord("LI", "+423"),     // Liechtenstein
        eCountryRecord("LT", "+370"),     // Lithuania
        eCountryRecord("LU", "+352"),     // Luxembourg
        eCountryRecord("MO", "+853"),     // Macau
        eCountryRecord("MK", "+389"),     // Macedonia
        eCountryRecord("MG", "+261"),     // Madagascar
        eCountryRecord("MW", "+265"),     // Malawi
        eCountryRecord("MY", "+60"),      // Malaysia
        eCountryRecord("MV", "+960"),     // Maldives
        eCountryRecord("ML", "+223"),     // Mali
        eCountryRecord("MT", "+356"),     // Malta
        eCountryRecord("MH", "+692"),     // Marshall Islands
        eCountryRecord("MR", "+222"),     // Mauritania
        eCountryRecord("MU", "+230"),     // Mauritius
        eCountryRecord("YT", "+262"),     // Mayotte
        eCountryRecord("MX", "+52"),      // Mexico
        eCountryRecord("FM", "+691"),     // Micronesia
        eCountryRecord("MD", "+373"),     // Moldova
        eCountryRecord("MC", "+377"),     // Monaco
        eCountryRecord("MN", "+976"),     // Mongolia
        eCountryRecord("ME", "+382"),     // Montenegro
        eCountryRecord("MS", "+1664"),    // Montserrat
        eCountryRecord("MA", "+212"),     // Morocco
        eCountryRecord("MZ", "+258"),     // Mozambique
        eCountryRecord("NA", "+264"),     // Namibia
        eCountryRecord("NR", "+674"),     // Nauru
        eCountryRecord("NP", "+977"),     // Nepal
        eCountryRecord("NL", "+31"),      // Netherlands
        eCountryRecord("AN", "+599"),     // Netherlands Antilles
        eCountryRecord("NC", "+687"),     // New Caledonia
        eCountryRecord("NZ", "+64"),      // New Zealand
        eCountryRecord("NI", "+505"),     // Nicaragua
        eCountryRecord("NE", "+227"),     // Niger
        eCountryRecord("NG", "+234"),     // Nigeria
        eCountryRecord("NU", "+683"),     // Niue
        eCountryRecord("KP", "+850"),     // North Korea
        eCountryRecord("MP", "+1670"),    // Northern Mariana Islands
        eCountryRecord("NO", "+47"),      // Norway
        eCountryRecord("OM", "+968"),     // Oman
        eCountryRecord("PK", "+92"),      // Pakistan
        eCountryRecord("PW", "+680"),     // Palau
        eCountryRecord("PA", "+507"),     // Panama
        eCountryRecord("PG", "+675"),     // Papua New Guinea
        eCountryRecord("PY", "+595"),     // Paraguay
        eCountryRecord("PE", "+51"),      // Peru
        eCountryRecord("PH", "+63"),      // Philippines
        eCountryRecord("PN", "+870"),     // Pitcairn Islands
        eCountryRecord("PL", "+48"),      // Poland
        eCountryRecord("PT", "+351"),     // Portugal
        eCountryRecord("PR", "+1"),       // Puerto Rico
        eCountryRecord("QA", "+974"),     // Qatar
        eCountryRecord("CG", "+242"),     // Republic of the Congo
        eCountryRecord("RO", "+40"),      // Romania
        eCountryRecord("RU", "+7"),       // Russia
        eCountryRecord("RW", "+250"),     // Rwanda
        eCountryRecord("BL", "+590"),     // Saint Barthelemy
        eCountryRecord("SH", "+290"),     // Saint Helena
        eCountryRecord("KN", "+1869"),    // Saint Kitts and Nevis
        eCountryRecord("LC", "+1758"),    // Saint Lucia
        eCountryRecord("MF", "+1599"),    // Saint Martin
        eCountryRecord("PM", "+508"),     // Saint Pierre and Miquelon
        eCountryRecord("VC", "+1784"),    // Saint Vincent and the Grenadines
        eCountryRecord("WS", "+685"),     // Samoa
        eCountryRecord("SM", "+378"),     // San Marino
        eCountryRecord("ST", "+239"),     // Sao Tome and Principe
        eCountryRecord("SA", "+966"),     // Saudi Arabia
        eCountryRecord("SN", "+221"),     // Senegal
        eCountryRecord("RS", "+381"),     // Serbia
        eCountryRecord("SC", "+248"),     // Seychelles
        eCountryRecord("SL", "+232"),     // Sierra Leone
        eCountryRecord("SG", "+65"),      // Singapore
        eCountryRecord("SK", "+421"),     // Slovakia
        eCountryRecord("SI", "+386"),     // Slovenia
        eCountryRecord("SB", "+677"),     // Solomon Islands
        eCountryRecord("SO", "+252"),     // Somalia
        eCountryRecord("ZA", "+27"),      // South Africa
        eCountryRecord("KR", "+82"),      // South Korea
        eCountryRecord("ES", "+34"),      // Spain
        eCountryRecord("LK", "+94"),      // Sri Lanka
        eCountryRecord("SD", "+249"),     // Sudan
        eCountryRecord("SR", "+597"),     // Suriname
        eCountryRecord("SZ", "+268"),     // Swaziland
        eCountryRecord("SE", "+46"),      // Sweden
        eCountryRecord("CH", "+41"),      // Switzerland
        eCountryRecord("SY", "+963"),     // Syria
        eCountryRecord("TW", "+886"),     // Taiwan
        eCountryRecord("TJ", "+992"),     // Tajikistan
        eCountryRecord("TZ", "+255"),     // Tanzania
        eCountryRecord("TH", "+66"),      // Thailand
        eCountryRecord("TL", "+670"),     // Timor-Leste (East Timor)
        eCountryRecord("TG", "+228"),     // Togo
        eCountryRecord("TK", "+690"),     // Tokelau
        eCountryRecord("TO", "+676"),     // Tonga
        eCountryRecord("TT", "+1868"),    // Trinidad and Tobago
        eCountryRecord("TN", "+216"),     // Tunisia
        eCountryRecord("TR", "+90"),      // Turkey
        eCountryRecord("TM", "+993"),     // Turkmenistan
        eCountryRecord("TC", "+1649"),    // Turks and Caicos Islands
        eCountryRecord("TV", "+688"),     // Tuvalu
        eCountryRecord("UG", "+256"),     // Uganda
        eCountryRecord("UA", "+380"),     // Ukraine
        eCountryRecord("AE", "+971"),     // United Arab Emirates
        eCountryRecord("GB", "+44"),      // United Kingdom
        eCountryRecord("IM", "+44"),      // Isle of Man
        eCountryRecord("GG", "+44"),      // Guernsey
        eCountryRecord("JE", "+44"),      // Jersey
        eCountryRecord("US", "+1"),       // United States
        eCountryRecord("UY", "+598"),     // Uruguay
        eCountryRecord("VI", "+1340"),    // US Virgin Islands
        eCountryRecord("UZ", "+998"),     // Uzbekistan
        eCountryRecord("VU", "+678"),     // Vanuatu
        eCountryRecord("VE", "+58"),      // Venezuela
        eCountryRecord("VN", "+84"),      // Vietnam
        eCountryRecord("WF", "+681"),     // Wallis and Futuna
        eCountryRecord("YE", "+967"),     // Yemen
        eCountryRecord("ZM", "+260"),     // Zambia
        eCountryRecord("ZW", "+263"),     // Zimbabwe
        eCountryRecord("AX", "+358"),     // Aland Islands
        eCountryRecord("BQ", "+599"),     // Bonaire, Saint Eustatius and Saba
        eCountryRecord("BV", "+47"),      // Bouvet Island
        eCountryRecord("CW", "+599"),     // Curacao
        eCountryRecord("EH", "+212"),     // Western Sahara
        eCountryRecord("GF", "+594"),     // French Guiana
        eCountryRecord("GP", "+590"),     // Guadeloupe
        eCountryRecord("GS", "+500"),     // South Georgia and the South Sandwich Islands
        eCountryRecord("HM", "+672"),     // Heard and McDonald Islands
        eCountryRecord("IO", "+246"),     // British Indian Ocean Territory
        eCountryRecord("MQ", "+596"),     // Martinique
        eCountryRecord("NF", "+672"),     // Norfolk Island
        eCountryRecord("PS", "+970"),     // Palestine
        eCountryRecord("RE", "+262"),     // Reunion
        eCountryRecord("SJ", "+47"),      // Svalbard and Jan Mayen
        eCountryRecord("SS", "+211"),     // South Sudan
        eCountryRecord("SX", "+1"),       // Sint Maarten (Dutch part)
        eCountryRecord("TF", "+596")      // French Southern Territories
    )

    /**
     * Returns the first record whose phoneCode equals the given text exactly, or null. The match
     * is whole-string only: "1684", "+1 684" and "+1-684" all miss the "+1684" row. A full number
     * such as "+16845551234" is not treated as a prefix, so it also returns null. Because prefixes
     * repeat, the result is one country among several that share the code, not a unique answer.
     */
    fun FindByCountryCode(code: String?): eCountryRecord?
      {

       // Walks the array in declaration order. That order is what makes the earliest duplicate
       // win.
       for(i in countries)
           // Kotlin == on strings compares content, not identity, and accepts a null operand.
           // Every phoneCode here is a non-null literal, so a null code never matches and the call
           // falls through to null.
           if(i.phoneCode == code)
            // Stops at the first hit. Later rows with the same prefix are never reached.
            return i

       // Reached for a null, empty or unknown code. Callers must handle this result.
       return null

      } //FindByCountryCode

    /**
     * Returns the record with exactly this ISO code, or null. Comparison is case-sensitive, so
     * "us" or "Us" finds nothing; only the uppercase form "US" matches. No ISO code is listed
     * twice, so at most one row can match and the order of the array does not affect this lookup.
     */
    fun FindByISOCode(code: String?): eCountryRecord?
      {

       // Same linear scan as FindByCountryCode. It costs one comparison per entry in the worst
       // case, including every miss.
       for(i in countries)
           if(i.iso == code)
            return i

       // Reached for a null, empty, lowercase or unlisted ISO code.
       return null

      } //FindByISOCode

  } //eCountryRecords
