<tileset name="tiles" tilewidth="70" tileheight="70" tilecount="10" columns="10">
<image source="tiles.png" width="700" height="70"/>
<tile id="0"><properties><property name="ground" value="land_top"/></properties></tile>
<tile id="1"><properties><property name="ground" value="land_mid"/></properties></tile>
<tile id="2"><properties><property name="brick" value="1"/></properties></tile>
<tile id="3"><properties><property name="crack" value="1"/></properties></tile>
<tile id="4"><properties><property name="bridge" value="bridge"/></properties></tile>
<tile id="5"><properties><property name="candle" value="1"/></properties></tile>
<tile id="6"><properties><property name="others" value="tree"/></properties></tile>
<tile id="7"><properties><property name="others" value="rock"/></properties></tile>
<tile id="8"><properties><property name="others" value="bush"/></properties></tile>
<tile id="9"><properties><property name="water" value="water"/></properties></tile>
</tileset>
